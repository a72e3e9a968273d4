// Stand-in for AndEngine's modifiers that take values from one set to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
	static final IEaseFunction LINEAR = new IEaseFunction() {
		@Override
		public float getPercentage(float secondsElapsed, float duration) {
			return secondsElapsed / duration;
		}
	};

	private final float duration;
	private final IEaseFunction easeFunction;
	private final float[] fromValues;
	private final float[] toValues;
	private float secondsElapsed;

	protected DurationEntityModifier(float duration, IEaseFunction easeFunction, float[] fromValues, float[] toValues) {
		this.duration = duration;
		this.easeFunction = easeFunction;
		this.fromValues = fromValues;
		this.toValues = toValues;
	}

	protected abstract void onSetValues(Entity entity, float[] values);

	/**
	 * Unlike AndEngine's modifiers, this tells no modifier listener when it starts or finishes,
	 * and no constructor here takes one.
	 */
	@Override
	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = Math.min(secondsElapsed, duration - this.secondsElapsed);
		this.secondsElapsed += used;
		float percentage = easeFunction.getPercentage(this.secondsElapsed, duration);
		float[] values = new float[fromValues.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = fromValues[i] + (toValues[i] - fromValues[i]) * percentage;
		}
		onSetValues(entity, values);
		return used;
	}

	@Override
	public boolean isFinished() {
		return secondsElapsed >= duration;
	}

	@Override
	public void reset() {
		secondsElapsed = 0;
	}
}
