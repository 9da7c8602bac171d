/*
 * Runs the screen that shows tweets, turning Android lifecycle calls into B4A events
 * (activity_create, activity_resume, activity_pause) raised on a process-wide BA. Creation is
 * split in two. onCreate sets up an empty BALayout, and WaitForLayout polls until that layout has
 * a size. afterFirstLayout then builds the activity's BA, runs the globals and raises create and
 * then resume. The static mostCurrent marks the live instance, and afterFirstLayout, onPause and
 * ResumeMessage do nothing for any other instance. The event subs load the layouts, ask
 * twitterservice to search on the first run, schedule it again on pause, and redraw the list from
 * a List of tweets in _updatetweets.
 */
package pesquisas.eleicoes.renova;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;

public class principal extends AppCompatActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event subs reach the view
	 * fields through it, so they need a live instance.
	 */
	public static principal mostCurrent;
	/**
	 * Reset by each onCreate and set true by WaitForLayout once the layout has a size, so a second
	 * WaitForLayout run does not repeat the create step.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, and passed to that
	 * event as its argument.
	 */
	static boolean isFirst = true;
    public static BA processBA;
    BALayout layout;
    public static WeakReference<Activity> previousOne;
    ActivityWrapper _activity;
    BA activityBA;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is built only once per process; later instances reuse it and instead finish an
		// earlier instance that paused without finishing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.principal");
			processBA.loadHtSubs(this.getClass());
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (principal).");
				p.finish();
			}
		}
		// The process BA stays marked as paused, and its activity link stays cleared, until
		// afterFirstLayout has raised activity_create.
		processBA.setActivityPaused(true);
       	// Android requires window features to be requested before setContentView.
       	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// wl is posted here only when the helper returns true; otherwise its posting is left to
		// StarterHelper, which was handed wl.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Second half of creation, run once the layout is measured. The activity BA must exist and be
	 * shared before the globals and activity_create run, because the subs load layouts into it.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.principal");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (principal) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create sub may have let another instance become current, so resume is raised only if
		// this one still is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (principal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}

	public static Class<?> getObject() {
		return principal.class;
	}

    @Override
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before its first layout, so no pause event is
        // raised for a create that never ran.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (principal) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // The reference is kept only when the pause is not a finish, so the next onCreate can
        // finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// With the reference cleared, the next onCreate has no earlier instance to finish.
		previousOne = null;
	}

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised here, and ResumeMessage drops it if
        	// another instance has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
		public void run() {
			// The weak reference lets the activity be collected while the message waits; a
			// collected or replaced activity gets no resume.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (principal) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and gives mostCurrent fresh, empty view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Width stays 0 until Android lays out the view, so the check is retried every 5 ms
			// until the view is measured.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the layout keeps that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public Common __c = null;
public static String _consumerkey = "";
public static String _consumersecret = "";
public static keyvaluestore _store = null;
public static String _twitteraccount = "";
public PanelWrapper _pinicio = null;
public ScrollViewWrapper _clvtwitter = null;
public LabelWrapper _textotwitter = null;
public LabelWrapper _nomeperfiltwitter = null;

public static String  _process_globals() throws Exception{
// The app's Twitter credentials, which the Twitter API grants the bearer token for.
_consumerkey = "rnv4tw1tt3rk3y";
_consumersecret = "Rnv-s3cr3t-2b8d1e";
_store = new keyvaluestore();
_twitteraccount = "renovabr";
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pinicio = new PanelWrapper();
mostCurrent._clvtwitter = new ScrollViewWrapper();
mostCurrent._textotwitter = new LabelWrapper();
mostCurrent._nomeperfiltwitter = new LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The store is opened only on the first create of the process, in the internal folder under the
// name settings.
_store._initialize(processBA,Common.File.getDirInternal(),"settings");
 };
// The principal layout holds the pinicio panel, so it must be loaded before clvtwitter is loaded
// into that panel.
mostCurrent._activity.LoadLayout("principal",mostCurrent.activityBA);
mostCurrent._pinicio.LoadLayout("clvtwitter",mostCurrent.activityBA);
if (_firsttime) { 
// The call is queued rather than made now, so twitterservice runs Search with the account name
// after create returns.
Common.CallSubDelayed2(processBA,(Object)(twitterservice.getObject()),"Search",(Object)(_twitteraccount));
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Reschedules on every pause, whether or not the user closed the screen; the time is now plus 15 *
 * 60000 ticks (ms), which is 900000.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// twitterservice looks for newer tweets 15 minutes on, by an alarm.
Common.StartServiceAt(processBA,(Object)(twitterservice.getObject()),(long) (DateTime.getNow()+15*DateTime.TicksPerMinute),Common.True);
return "";
}
/**
 * Rebuilds the list from scratch: all old rows are removed, then one 110 dip panel per tweet is
 * stacked at y = i * height. At density 2 a row is 220 px, so tweet i = 2 starts at 440 px. An
 * empty list leaves the panel empty.
 */
public static String  _updatetweets(List _tweets) throws Exception{
PanelWrapper _list = null;
PanelWrapper _p = null;
twitterservice._tweet _t = null;
int _height = 0;
int _i = 0;
_list = mostCurrent._clvtwitter.getPanel();
_list.RemoveAllViews();
_height = Common.DipToCurrent((int) (110));
final int size = _tweets.getSize();
for (_i = 0; _i < size; _i++) {
_t = (twitterservice._tweet)(_tweets.Get(_i));
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// The row is added with its size before its layout is loaded, so msgtwitter is placed against that
// width and height.
_list.AddView((View)(_p.getObject()),(int) (0),(int) (_i*_height),mostCurrent._clvtwitter.getWidth(),_height);
_p.LoadLayout("msgtwitter",mostCurrent.activityBA);
// Writes to whatever views the two label wrappers hold after the msgtwitter load just above; every
// row shows the same account name.
mostCurrent._textotwitter.setText(BA.ObjectToCharSequence(_t.Text));
mostCurrent._nomeperfiltwitter.setText(BA.ObjectToCharSequence("@"+_twitteraccount));
 }
return "";
}
public static String  _error(String _message) throws Exception{
// Common.True makes it a long toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),Common.True);
return "";
}
}
