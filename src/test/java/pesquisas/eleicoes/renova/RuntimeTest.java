/*
 * Checks how events and cross-module calls behave when a module is not ready. Events raised while
 * main is paused are dropped unless they are allowed during pause. A delayed call waits for the
 * activity to resume. Starting a service first still logs starter's Create before that service's
 * own.
 */
package pesquisas.eleicoes.renova;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;

/** The rules of the runtime's replacement that every module rests on. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
	@Test
	public void eventsAndCallsWaitWhileTheActivityIsPaused() {
		Host host = new Host();
		ActivityController<main> c = host.launch();
		c.pause();
		// While paused, raiseEvent drops the click and CallSubNew skips FechaApp, so no toast
		// shows and main keeps running. CallSubDelayed is only queued.
		main.processBA.raiseEvent(null, "PBLOQUEIA_CLICK");
		Common.CallSubNew(starter.processBA, main.getObject(), "FechaApp");
		Common.CallSubDelayed(starter.processBA, main.getObject(), "pbloqueia_click");
		host.run();
		assertNull(ShadowToast.getLatestToast());
		assertFalse(c.get().isFinishing());
		// Allowing the event during pause runs the click at once, giving the first toast.
		main.processBA.raiseEvent2(null, true, "pbloqueia_click", false);
		assertEquals(1, ShadowToast.shownToastCount());
		// Resuming runs the queued delayed call, giving the second toast.
		c.resume();
		host.run();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void starterCreatesBeforeAServiceStartedFirst() {
		Host host = new Host();
		Host.app().startService(new Intent(Host.app(), firebasemessaging.class));
		host.run();
		assertEquals(firebasemessaging.class, host.created.get(0));
		assertEquals(starter.class, host.created.get(1));
		// firebasemessaging is constructed first, yet the logs show starter's Create before its
		// own, and the topic subscription after both.
		int starterCreate = Host.logs().indexOf("*** Service (starter) Create ***");
		int deferredCreate = Host.logs().indexOf("** Service (firebasemessaging) Create **");
		assertTrue(starterCreate >= 0 && starterCreate < deferredCreate);
		assertTrue(Host.logs().indexOf("Subscribed to topic: general") > deferredCreate);
	}
}
