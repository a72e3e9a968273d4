// Stand-in for AndEngine's LoopEntityModifier: runs its modifier loopCount times.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier entityModifier;
	private final int loopCount;
	private int loop;

	public LoopEntityModifier(IEntityModifier entityModifier, int loopCount) {
		this.entityModifier = entityModifier;
		this.loopCount = loopCount;
	}

	@Override
	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = 0;
		while (!isFinished() && used < secondsElapsed) {
			used += entityModifier.onUpdate(secondsElapsed - used, entity);
			if (entityModifier.isFinished()) {
				loop++;
				entityModifier.reset();
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return loop == loopCount;
	}

	@Override
	public void reset() {
		loop = 0;
		entityModifier.reset();
	}
}
