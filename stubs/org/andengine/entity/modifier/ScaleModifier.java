// Stand-in for AndEngine's ScaleModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends DurationEntityModifier {
	public ScaleModifier(float duration, float fromScale, float toScale) {
		super(duration, LINEAR, new float[] { fromScale }, new float[] { toScale });
	}

	@Override
	protected void onSetValues(Entity entity, float[] values) {
		entity.setScale(values[0]);
	}
}
