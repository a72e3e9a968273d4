// Stand-in for AndEngine's DelayModifier: waits its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float duration) {
		super(duration, LINEAR, new float[0], new float[0]);
	}

	@Override
	protected void onSetValues(Entity entity, float[] values) {
	}
}
