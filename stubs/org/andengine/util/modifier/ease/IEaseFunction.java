// Stand-in for AndEngine's IEaseFunction: how far, from 0 to 1, a change is after secondsElapsed.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float secondsElapsed, float duration);
}
