// Stand-in for AndEngine's FadeOutModifier: alpha from 1 to 0.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class FadeOutModifier extends DurationEntityModifier {
	public FadeOutModifier(float duration) {
		super(duration, LINEAR, new float[] { 1 }, new float[] { 0 });
	}

	@Override
	protected void onSetValues(Entity entity, float[] values) {
		entity.setAlpha(values[0]);
	}
}
