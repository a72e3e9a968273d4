// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] entityModifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... entityModifiers) {
		this.entityModifiers = entityModifiers;
	}

	@Override
	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = 0;
		while (!isFinished() && used < secondsElapsed) {
			used += entityModifiers[current].onUpdate(secondsElapsed - used, entity);
			if (entityModifiers[current].isFinished()) {
				current++;
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return current == entityModifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (IEntityModifier entityModifier : entityModifiers) {
			entityModifier.reset();
		}
	}
}
