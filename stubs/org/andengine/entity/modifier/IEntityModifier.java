// Stand-in for AndEngine's IEntityModifier: changes an entity over time.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
	/** Applies the next secondsElapsed and returns how many of them it used. */
	float onUpdate(float secondsElapsed, Entity entity);

	boolean isFinished();

	void reset();
}
