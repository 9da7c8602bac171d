/*
 * Drives the push receiver under Robolectric. Each test builds a broadcast intent carrying
 * key/value extras and sends it to firebasemessaging's receiver. It then drains the host's queue
 * and reads back the single notification that was posted. The notification id shows which rule
 * handled the message: 9 for a site link, 8 for a version prompt, 0 for an app to promote and 1
 * for anything else. opens() recovers the intent that a tap on that notification would launch.
 * start() must run before each test so that host is launched and nm is the shadowed manager.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

/** Push messages, as the push service's stand-in hands them to firebasemessaging's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Store page prefix. divulga values are built from it, and the versao notification is expected
	 * to open it followed by the app's own package.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	Host host;
	NotificationManager nm;

	@Before
	public void start() {
		host = new Host();
		host.launch();
		nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Sends a message with these key/value pairs; answers the id of the one notification it posted, or -1 for none. */
	private int push(String... data) {
		// Clearing first makes the count below reflect only this message, so a push that posts
		// nothing yields -1 even after earlier pushes in the same test posted.
		nm.cancelAll();
		Intent i = new Intent(FirebaseNotificationsService.RECEIVE).setClass(Host.app(), firebasemessaging.firebasemessaging_BR.class);
		// data alternates key and value; an odd count reads past the end and throws.
		for (int k = 0; k < data.length; k += 2)
			i.putExtra(data[k], data[k + 1]);
		Host.app().sendBroadcast(i);
		// The broadcast is only queued; running the host lets the receiver and what it starts post
		// the notification before it is inspected.
		host.run();
		assertTrue(shadowOf(nm).size() <= 1);
		return shadowOf(nm).size() == 0 ? -1 : shadowOf(nm).getActiveNotifications()[0].getId();
	}

	private Intent opens(int id) {
		// Unwraps the notification's content PendingIntent to the Intent saved in it, which is
		// what a tap would start.
		return shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent();
	}

	@Test
	public void siteComesBeforeVersaoBeforeDivulga() {
		// site, versao and divulga sent together give id 9, so site takes precedence over the
		// other two.
		assertEquals(9, push("title", "Pesquisa", "body", "Novos números", "site", "https://renova.example/p", "versao", "9", "divulga", STORE + "x.y"));
		Notification n = shadowOf(nm).getNotification(9);
		assertEquals("Pesquisa", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Novos números", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Novos números", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("MyChannelId1", n.getChannelId());
		assertEquals("https://renova.example/p", opens(9).getDataString());
		// Without site, versao still wins over divulga: 8, not 0.
		assertEquals(8, push("versao", "9", "divulga", STORE + "x.y"));
	}

	@Test
	public void versaoNotifiesOnlyAnotherVersion() {
		assertEquals(8, push("title", "Atualize", "versao", "2.0"));
		assertEquals(STORE + "pesquisas.eleicoes.renova", opens(8).getDataString());
		// versao 1.0 yields -1, so it is taken as the running version, while 2.0 above notified.
		assertEquals(-1, push("versao", "1.0"));
	}

	@Test
	public void divulgaNotifiesOnlyWhenTheAppIsNotInstalled() {
		assertEquals(0, push("divulga", STORE + "com.exemplo.app"));
		assertEquals(STORE + "com.exemplo.app", opens(0).getDataString());
		// Registering the package with the shadow package manager makes the same divulga link
		// count as installed, so the next push posts nothing.
		PackageInfo p = new PackageInfo();
		p.packageName = "com.exemplo.app";
		shadowOf(Host.app().getPackageManager()).installPackage(p);
		assertEquals(-1, push("divulga", STORE + "com.exemplo.app"));
	}

	@Test
	public void otherOrNoDataOpensTheApp() {
		// The launch in start() is expected to have subscribed to the general topic.
		assertTrue(Host.logs().contains("Subscribed to topic: general"));
		assertEquals(1, push("title", "Oi", "body", "Olá"));
		assertEquals(main.class.getName(), opens(1).getComponent().getClassName());
		// A push with no data at all still notifies with id 1, and its title falls back to the app
		// name checked next.
		assertEquals(1, push());
		assertEquals("Renova Pesquisas", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
	}
}
