/*
 * Tests principal's Twitter feed and twitterservice against a local twitter server that reads a
 * copy of stubs/server/twitter.tsv, so tests can append tweets without changing the original. Each
 * test first writes 1 to idUser.txt and then launches main. It counts exact log lines to know how
 * many bearer-token and search requests succeeded or failed. openFeed waits for a running total of
 * successful searches and returns principal's controller, and items reads the rows of the feed's
 * list. The last test calls _parsetweets directly with JSON that tweets() builds.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** principal and the Twitter feed, with the replacement of Twitter's API on a copy of its data file. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	/**
	 * A fresh copy is made before each test; the alarm test appends to it.
	 */
	static final Path DATA = Path.of("target/twitter-test.tsv");
	Host host;

	@Before
	public void start() throws Exception {
		Files.copy(Path.of("stubs/server/twitter.tsv"), DATA, StandardCopyOption.REPLACE_EXISTING);
		Host.startServer("app", "stubs/server/app.tsv");
		Host.startServer("twitter", DATA.toString());
		// The id file written through LoginTest.file lets the launch continue past login to
		// principal, as openFeed expects.
		Files.write(LoginTest.file("idUser", "idUser.txt").toPath(), "1".getBytes());
		host = new Host();
	}

	private static long count(String log) {
		// Logs accumulate across new Host objects within one test, so these counts are running
		// totals.
		return Host.logs().stream().filter(log::equals).count();
	}

	/** Logs in as a returning user and waits for principal's list; answers principal's controller. */
	@SuppressWarnings("unchecked")
	private ActivityController<principal> openFeed(long searches) {
		host.launch();
		// searches is a running total, so the second openFeed in a test waits for 2.
		host.runUntil(() -> count("search, success=true") == searches);
		return (ActivityController<principal>) host.activities.stream().filter(a -> a.get() instanceof principal).findFirst().get();
	}

	private static ViewGroup items() {
		// The list's first child holds one child per tweet row.
		return (ViewGroup) principal.mostCurrent._clvtwitter.getObject().getChildAt(0);
	}

	@Test
	public void feedShowsTheTweetsNewestFirstAndKeepsItsToken() throws Exception {
		openFeed(1);
		assertEquals(5, items().getChildCount());
		TextView first = items().getChildAt(0).findViewWithTag("textotwitter");
		assertEquals("Resultados regionais já estão no ar.", first.getText().toString());
		assertEquals("@renovabr", ((TextView) items().getChildAt(0).findViewWithTag("nomeperfiltwitter")).getText().toString());
		// The bearer token is kept in principal's store, and later launches reuse it.
		String token = principal._store._get("token");
		assertNotNull(token);
		assertEquals(1, count("bearer, success=true"));

		// A second launch makes no new bearer request and twitterservice holds the same token.
		host = new Host();
		openFeed(2);
		assertEquals(1, count("bearer, success=true"));
		assertEquals(token, twitterservice._accesstoken);

		// After a server restart the stored token's search fails once. A second bearer request
		// follows, and the stored token changes.
		Host.stopServer("twitter");
		Host.startServer("twitter", DATA.toString());
		host = new Host();
		openFeed(3);
		assertEquals(2, count("bearer, success=true"));
		assertEquals(1, count("search, success=false"));
		assertNotEquals(token, principal._store._get("token"));
	}

	@Test
	public void wrongSecretAndUnknownAccountAreToasted() {
		host.launch();
		// Changing the static secret after launch makes the token request fail; runUntil waits for
		// that toast.
		principal._consumersecret = "wrong";
		host.runUntil(() -> "Error getting access token".equals(ShadowToast.getTextOfLatestToast()));
		host = new Host();
		host.launch();
		// An unknown account name gives the user-search error toast instead.
		principal._twitteraccount = "ninguem";
		host.runUntil(() -> "Error searching user name".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void alarmFetchesOnlyNewerTweetsAndNotifies() throws Exception {
		// The feed is opened and then paused before the alarm fires.
		openFeed(1).pause();
		AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
		android.app.PendingIntent alarm = shadowOf(am).getNextScheduledAlarm().operation;
		// Appends tweet 106 to the data copy, giving one tweet newer than the stored maxId 105.
		Files.write(DATA, "renovabr\t106\tApuração começa às 17h.\t\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
		// Sending the alarm's PendingIntent by hand, with an alarm count of 1, plays the alarm
		// firing.
		alarm.send(Host.app(), 0, new Intent().putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		host.runUntil(() -> count("search, success=true") == 2);
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Twitter Example", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("New Tweets are available...", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The search requests only tweets after 105, the previous maxId.
		assertTrue(Host.logs().stream().anyMatch(l -> l.startsWith("Searching for user tweets: ") && l.contains("FromId=105")));
		java.util.List<?> items = (java.util.List<?>) principal._store._getobject("items");
		// The new tweet goes in front of the five stored, giving six, and maxId becomes 106.
		assertEquals(6, items.size());
		assertEquals("Apuração começa às 17h.", ((twitterservice._tweet) items.get(0)).Text);
		assertEquals("106", principal._store._get("maxId"));

		// Nothing is newer than 106, so the second alarm logs the no-new-messages line twice. It
		// leaves items and maxId unchanged and posts no notification.
		nm.cancelAll();
		long before = count("No new messages found.");
		alarm.send(Host.app(), 0, new Intent().putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		host.runUntil(() -> count("search, success=true") == 3);
		assertEquals(before + 2, count("No new messages found."));
		assertEquals(6, ((java.util.List<?>) principal._store._getobject("items")).size());
		assertEquals("106", principal._store._get("maxId"));
		assertEquals(0, shadowOf(nm).size());
	}

	private static String tweets(int from, int to) {
		StringBuilder sb = new StringBuilder("[");
		// Emits ids from to down to from, newest first. Even ids carry two urls, the first being u
		// plus the id; odd ids carry none. tweets(101, 130) gives 30 objects starting at 130.
		for (int id = to; id >= from; id--)
			sb.append(id < to ? "," : "").append("{\"id\":").append(id).append(",\"text\":\"t").append(id)
					.append("\",\"entities\":{\"urls\":[").append(id % 2 == 0 ? "{\"url\":\"u" + id + "\"},{\"url\":\"v\"}" : "").append("]}}");
		return sb.append("]").toString();
	}

	@Test
	public void parseTweetsMergesNewAheadOfStoredUpToTheLimit() throws Exception {
		host.launch();
		Host.app().startService(new Intent(Host.app(), twitterservice.class));
		host.run();
		ArrayList<Object> stored = new ArrayList<Object>();
		// 90 stored tweets, s100 down to s11.
		for (int id = 100; id > 10; id--) {
			twitterservice._tweet t = new twitterservice._tweet();
			t.Initialize();
			t.Text = "s" + id;
			stored.add(t);
		}
		twitterservice._store._putobject("items", stored);
		// With maxId 100, every id from 101 up counts as new.
		twitterservice._store._put("maxId", 100L);
		// 30 new tweets go ahead of 90 stored, 120 in all, cut to 100. Index 30 is s100, the last
		// kept is s31 and s30 to s11 are dropped. 130 is even, so its Link is u130; 129 is odd, so
		// its Link is empty.
		twitterservice._parsetweets(tweets(101, 130));
		java.util.List<?> items = (java.util.List<?>) twitterservice._store._getobject("items");
		assertEquals(100, items.size());
		assertEquals("t130", ((twitterservice._tweet) items.get(0)).Text);
		assertEquals("u130", ((twitterservice._tweet) items.get(0)).Link);
		assertEquals("", ((twitterservice._tweet) items.get(1)).Link);
		assertEquals("s100", ((twitterservice._tweet) items.get(30)).Text);
		assertEquals("s31", ((twitterservice._tweet) items.get(99)).Text);
		assertEquals("130", twitterservice._store._get("maxId"));

		long before = count("No new messages found.");
		// Ids 120 to 130 are none above maxId 130, and an empty array has no ids, so each call
		// logs once and changes nothing.
		twitterservice._parsetweets(tweets(120, 130));
		twitterservice._parsetweets("[]");
		assertEquals(before + 2, count("No new messages found."));
		assertEquals("130", twitterservice._store._get("maxId"));
		assertEquals(100, ((java.util.List<?>) twitterservice._store._getobject("items")).size());
	}
}
