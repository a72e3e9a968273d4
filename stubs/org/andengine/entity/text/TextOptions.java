// Stand-in for AndEngine's TextOptions. Nothing is drawn, so the alignment is not used.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	public TextOptions(HorizontalAlign horizontalAlign) {
	}
}
