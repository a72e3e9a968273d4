// Stand-in for AndEngine's MoveModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEaseFunction easeFunction) {
		super(duration, easeFunction, new float[] { fromX, fromY }, new float[] { toX, toY });
	}

	@Override
	protected void onSetValues(Entity entity, float[] values) {
		entity.setPosition(values[0], values[1]);
	}
}
