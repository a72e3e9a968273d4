// Stand-in for app-c cloud's SDK (ad wall and leaderboards): shows nothing and keeps what it was asked.
package net.app_c.cloud.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppCCloud {
	/** What this object was asked, in order, such as "setLeaderBoard 545 1200" or "callWebActivity". */
	public final List<String> calls = new ArrayList<String>();
	public final GamersApi Gamers = new GamersApi();
	public final AdApi Ad = new AdApi();

	public AppCCloud(Activity activity) {
	}

	public class GamersApi {
		public void setLeaderBoard(int leaderBoardId, int score) {
			calls.add("setLeaderBoard " + leaderBoardId + " " + score);
		}

		public void callGamersActivity() {
			calls.add("callGamersActivity");
		}
	}

	public class AdApi {
		public void callWebActivity() {
			calls.add("callWebActivity");
		}
	}
}
