// Stand-in for AndEngine's FadeInModifier: alpha from 0 to 1.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class FadeInModifier extends DurationEntityModifier {
	public FadeInModifier(float duration) {
		super(duration, LINEAR, new float[] { 0 }, new float[] { 1 });
	}

	@Override
	protected void onSetValues(Entity entity, float[] values) {
		entity.setAlpha(values[0]);
	}
}
