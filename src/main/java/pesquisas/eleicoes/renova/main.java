/*
 * The login screen activity. It keeps one process-wide BA and one BA per instance, waits for the
 * first layout pass, and then raises activity_create, activity_resume and the other events into
 * the static subs below. _activity_create either reuses a saved user id from idUser.txt and asks
 * the server for the current week, or sets up Firebase and Facebook sign-in. A signed-in user goes
 * through _auth_signedin, _setstate and _confere_login, which sends a loginFirebase request.
 * _jobdone handles both server replies. It saves the id and week to files and opens principal, or
 * it offers a retry or a sign-out.
 */
package pesquisas.eleicoes.renova;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4x.objects.FacebookSdkWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.test.deviceid;

public class main extends AppCompatActivity implements B4AActivity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	
    public static BA processBA;
    BALayout layout;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    ActivityWrapper _activity;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		 
		// processBA is created only once per process. A later onCreate instead finishes an earlier
		// instance still held in previousOne, so only one main stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// Events stay paused until afterFirstLayout runs, because the layout has no size yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// includeTitle is false and fullScreen is true, so the title bar is always removed and the
		// window is always full-screen. requestFeature has to come before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Clearing the activity BA here keeps shared code from reaching the old instance's BA
		// until afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// WaitForLayout is posted after 5 ms only when startFromActivity allows starting now.
		// Otherwise wl is left with the starter helper.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	private void afterFirstLayout() {
        // An instance that is no longer mostCurrent stops here, so a replaced activity raises no
        // events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resetting lastId makes the ids of views created for this activity start again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // When the runtime reports shell mode, SHELL is raised only for the first instance. CREATE
        // then passes this activity's BA objects, density and instance before the wrapper is
        // reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "pesquisas.eleicoes.renova.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run at most once per process. Globals must come next so the view
        // wrappers and helper exist before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst turns false after the first create, so activity_create receives true only once
		// per process.
		isFirst = false;
		// If mostCurrent changed during activity_create, this instance skips resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on API 11 or later, so the menu
        // is rebuilt with the items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		// Items are collected here and turned into real menu entries only in onCreateOptionsMenu.
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    try {
            // The action bar's home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists. Failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items added, false is returned and no menu is shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						// A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item shows on
						// the action bar when there is room.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // Event names are lower-cased with the runtime's culture so that name_click matches
            // the lower-case sub names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is consumed. The added items have
        // their own click listeners, so any other item goes to the framework.
        if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
	    return true;
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    processBA.runHook("onstart", this, null);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    processBA.runHook("onstop", this, null);
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, and it receives the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	public static Class<?> getObject() {
		return main.class;
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up once per instance and cached in
		// onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is consumed at once and handled in a posted
			// runnable, where the sub's answer decides whether the activity finishes.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are handled at once, and the sub's answer decides whether the system
				// sees them.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub consumed the key. A false result on back
			// finishes the activity. A false result on any other key returns false, so the default
			// handling runs.
			if (res == null || res.booleanValue() == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

    @Override
 	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keypress, a null or true answer consumes the key.
			if (res == null || res.booleanValue() == true)
				return true;
        }
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause before then does nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // A null mostCurrent marks main as not visible for isAnyActivityVisible and makes any
        // pending ResumeMessage drop out.
        mostCurrent = null;
        // An instance that is paused but not finishing is kept in previousOne, so the next
        // onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so ResumeMessage can check that this
        	// instance is still mostCurrent when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
		public void run() {
			// The weak reference avoids holding a gone activity, and the message is dropped if
			// another instance has become current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// processBA receives the full result, including the data intent, while the hook gets only
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		// Raises the globals sub, which creates this instance's view wrappers and resets the
		// sign-in flags.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own activity_permissionresult event. A grant code of 0 is
        // PackageManager.PERMISSION_GRANTED and is sent as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// This retries every 5 ms while the layout width is 0. It then fixes the measured
			// height and width into the layout params and calls afterFirstLayout once, guarded by
			// afterFirstLayout.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public Common __c = null;
public static FirebaseAuthWrapper _firebaseauth = null;
public ImageViewWrapper _imgfacebook = null;
public ImageViewWrapper _imggoogle = null;
public static FacebookSdkWrapper _facebooksdk = null;
public LabelWrapper _lbtermos = null;
public static RuntimePermissions _permissions = null;
public deviceid _devicehelper = null;
public static boolean _userinicializado = false;
public static boolean _pendenciagoogle = false;
public ImageViewWrapper _imgicon = null;
public PanelWrapper _pbloqueia = null;
public static Timer _panelblocktimer = null;
public principal _principal = null;
public starter _starter = null;
public twitterservice _twitterservice = null;
public firebasemessaging _firebasemessaging = null;
public httputils2service _httputils2service = null;

/**
 * True while either main or principal is the current activity.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (principal.mostCurrent != null);
return vis;}

public static void initializeProcessGlobals() {
    // The flag makes this run once per process, even though both onCreate here and
    // httputils2service can reach it. Each module's _process_globals runs in turn, and any failure
    // is rethrown unchecked.
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        _process_globals();
principal._process_globals();
starter._process_globals();
twitterservice._process_globals();
firebasemessaging._process_globals();
httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
CSBuilder _csb1 = null;
httpjob _job = null;
// The helper is initialized only once per instance, with the activity BA.
if (!mostCurrent._devicehelper.IsInitialized()) { 
mostCurrent._devicehelper._initialize(mostCurrent.activityBA);
 };
// Layout "1" fills the view fields such as _imgicon and _lbtermos, so it must load before they are
// used.
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
mostCurrent._devicehelper._img_ajusta_imagem1(mostCurrent._imgicon,Common.File.getDirAssets(),"icon.png");
_csb1 = new CSBuilder();
// The label is built from a plain run followed by the clickable underlined link from
// _createtermslink. EnableClickEvents below is what lets the link raise word_click.
_csb1.Initialize().Size((int) (14)).Append(BA.ObjectToCharSequence("Ao logar, você concorda com os nossos ")).Append(BA.ObjectToCharSequence(_createtermslink("Termos de Uso").getObject())).PopAll();
mostCurrent._lbtermos.setText(BA.ObjectToCharSequence(_csb1.getObject()));
_csb1.EnableClickEvents((android.widget.TextView)(mostCurrent._lbtermos.getObject()));
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Carregando..."));
// A saved idUser.txt marks a returning user, whose id is read back before the server is asked for
// the current week with pega_semana. Otherwise sign-in is set up, and a user who is already signed
// in continues through _auth_signedin.
if (Common.File.Exists(_permissions.GetSafeDirDefaultExternal("idUser"),"idUser.txt")) { 
if (_firsttime) { 
_firebaseauth.Initialize(processBA,"auth");
 };
// The file holds the id as text, and parsing it as a double then casting means both "42" and
// "42.0" give 42.
mostCurrent._starter._iduser /*int*/  = (int) (Double.parseDouble(Common.File.ReadString(_permissions.GetSafeDirDefaultExternal("idUser"),"idUser.txt")));
_job = new httpjob();
_job._initialize(processBA,"pega_semana",main.getObject());
// request parameters are given as name/value pairs
_job._download2(mostCurrent._starter._serverurl /*String*/ ,new String[]{"token",mostCurrent._starter._servertoken /*String*/ ,"action","pega_semana"});
// A timeout of 15000 ms, or 15 seconds, is set on the queued request before it is sent.
_job._getrequest().setTimeout((int) (15000));
 }else {
// Firebase and Facebook are initialized only on the first create. The returning-user path
// initializes only Firebase.
if (_firsttime) { 
_firebaseauth.Initialize(processBA,"auth");
_facebooksdk.Initialize();
 };
if (_firebaseauth.getCurrentUser().IsInitialized()) { 
_auth_signedin(_firebaseauth.getCurrentUser());
 };
Common.Log("logou");
Common.ProgressDialogHide();
 };
// The timer is set for 7000 ms but starts disabled, and only _imggoogle_click enables it.
_panelblocktimer.Initialize(processBA,"timerPainelBlock",(long) (7*1000));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.ProgressDialogHide();
return "";
}
public static String  _activity_resume() throws Exception{
// While a Google sign-in is pending, coming back to the screen shows the loading dialog again
// until the timer tick clears _pendenciagoogle.
if (_pendenciagoogle) { 
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Carregando..."));
 };
return "";
}
public static String  _auth_signedin(FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
Common.Log("SignedIn: "+_user.getDisplayName());
// CallSubNew runs _setstate by its name, SetState.
Common.CallSubNew(processBA,main.getObject(),"SetState");
return "";
}
public static String  _confere_login() throws Exception{
FirebaseAuthWrapper.FirebaseUserWrapper _user = null;
String _email = "";
List _providers = null;
JavaObject _jo = null;
int _i = 0;
Object _o = null;
String _displayname = "";
String _firstname = "";
httpjob _job = null;
Common.Log("confere");
_user = new FirebaseAuthWrapper.FirebaseUserWrapper();
_user = _firebaseauth.getCurrentUser();
_jo = new JavaObject();
_jo.setObject(_firebaseauth.getCurrentUser().getObject());
_providers = new List();
// getProviderData is read by reflection, and each entry in the list describes one sign-in provider
// of the account.
_providers.setObject((java.util.List)(_jo.RunMethod("getProviderData",(Object[]) (Common.Null))));
Common.Log(BA.ObjectToString(_providers));
final int size = _providers.getSize();
for (_i = 0; _i < size; _i++) {
_o = _providers.Get(_i);
_jo = new JavaObject();
_jo.setObject(_o);
Common.Log("providerId : "+BA.ObjectToString(_jo.RunMethod("getProviderId",(Object[]) (Common.Null))));
Common.Log("Email : "+BA.ObjectToString(_jo.RunMethod("getEmail",(Object[]) (Common.Null))));
// _email ends up holding the email of the last provider in the list, and an empty list leaves it
// empty.
_email = BA.ObjectToString(_jo.RunMethod("getEmail",(Object[]) (Common.Null)));
 };
_firstname = "";
_displayname = _user.getDisplayName();
// Only a display name containing a space yields a first name, so "First Last" gives "First", while
// a single word leaves _firstname empty.
if (_displayname.contains(" ")) { 
_firstname = Regex.Split(" ",_displayname)[(int) (0)];
 };
_job = new httpjob();
_job._initialize(processBA,"loginFirebase",main.getObject());
// The loginFirebase request sends the token, action, email and first name, and the reply reaches
// _jobdone under that job name.
_job._download2(mostCurrent._starter._serverurl /*String*/ ,new String[]{"token",mostCurrent._starter._servertoken /*String*/ ,"action","loginFirebase","email",_email,"nome",_firstname});
_job._getrequest().setTimeout((int) (15000));
return "";
}
public static CSBuilder  _createtermslink(String _webaddress) throws Exception{
// The link text is underlined and colored, and a click raises word_click with the text as its tag.
return new CSBuilder().Initialize().Underline().Color(((int)0xff00a6ed)).Clickable(processBA,"word",(Object)(_webaddress)).Append(BA.ObjectToCharSequence(_webaddress)).PopAll();
}
public static String  _desloga_firebase() throws Exception{
Common.Log("desloga");
_pendenciagoogle = Common.False;
// Deleting the saved id and week makes the next create take the sign-in path.
Common.File.Delete(_permissions.GetSafeDirDefaultExternal("idUser"),"idUser.txt");
Common.File.Delete(_permissions.GetSafeDirDefaultExternal("semana"),"semana.txt");
// With a user marked as signed in, both providers sign out and _setstate works out the flag again.
// Otherwise Firebase and Facebook are initialized first, so a current user can still be signed out
// of Google.
if (_userinicializado) { 
Common.Log("tem user inicializado");
_firebaseauth.SignOutFromGoogle();
_facebooksdk.SignOut();
_userinicializado = Common.False;
_setstate();
Common.ProgressDialogHide();
 }else {
Common.Log("não tem user inicializado");
_firebaseauth.Initialize(processBA,"auth");
_facebooksdk.Initialize();
if (_firebaseauth.getCurrentUser().IsInitialized()) { 
_firebaseauth.SignOutFromGoogle();
 };
Common.Log("deslogou");
 };
return "";
}
public static String  _fechaapp() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * This runs on each afterFirstLayout, so every new instance gets fresh view wrappers and a new
 * helper. The two static sign-in flags are reset each time as well.
 */
public static String  _globals() throws Exception{
mostCurrent._imgfacebook = new ImageViewWrapper();
mostCurrent._imggoogle = new ImageViewWrapper();
mostCurrent._lbtermos = new LabelWrapper();
mostCurrent._devicehelper = new deviceid();
_userinicializado = Common.False;
_pendenciagoogle = Common.False;
mostCurrent._imgicon = new ImageViewWrapper();
mostCurrent._pbloqueia = new PanelWrapper();
return "";
}
public static String  _imgfacebook_click() throws Exception{
try {
// An error while starting the Facebook sign-in is stored and logged, not thrown.
_facebooksdk.SignIn(processBA);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _imggoogle_click() throws Exception{
// Starts Google sign-in and shows the blocking panel. The 7-second timer later hides the panel and
// clears the pending flag.
_firebaseauth.SignInWithGoogle(processBA);
mostCurrent._pbloqueia.setVisible(Common.True);
_pendenciagoogle = Common.True;
_panelblocktimer.setEnabled(Common.True);
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _status = "";
String _ip = "";
String _nome = "";
String _id = "";
String _email = "";
String _semana = "";
int _result = 0;
List _queryreturn = null;
int _i = 0;
Map _m = null;
Map _r = null;
JSONParser _j = null;
if (_job._success /*boolean*/ ) { 
// switchObjectToInt maps the job name to its position, so "loginFirebase" gives 0, "pega_semana"
// gives 1, and any other name goes to the default case.
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"loginFirebase","pega_semana")) {
case 0: {
Common.Log("loginFirebase");
// Only a body starting with "{" is parsed as JSON. Any other body shows the second network error
// with a retry.
if (_job._getstring /*String*/ ().startsWith("{")) { 
_j = new JSONParser();
_j.Initialize(_job._getstring /*String*/ ());
_m = new Map();
_m = _j.NextObject();
// The success value is turned into text and then into a boolean, so a true value from the JSON
// passes.
if (BA.ObjectToBoolean(BA.ObjectToString(_m.Get((Object)("success"))))) { 
_semana = BA.ObjectToString(_m.Get((Object)("semana")));
_queryreturn = new List();
_queryreturn.setObject((java.util.List)(_m.Get((Object)("query_return"))));
_r = new Map();
final int size = _queryreturn.getSize();
// Each row overwrites the same variables, so the values of the last row in query_return are the
// ones used below.
for (_i = 0; _i < size; _i++) {
_r.setObject((Map.MyMap)(_queryreturn.Get(_i)));
_ip = BA.ObjectToString(_r.Get((Object)("ip")));
_nome = BA.ObjectToString(_r.Get((Object)("nome")));
_id = BA.ObjectToString(_r.Get((Object)("id")));
_email = BA.ObjectToString(_r.Get((Object)("email")));
_status = BA.ObjectToString(_r.Get((Object)("status")));
 };
Common.ProgressDialogHide();
// A status of "pendente", compared without regard to case, shows the blocked-account message and
// the screen stays open.
if (_status.equalsIgnoreCase("pendente")) { 
Common.Msgbox(BA.ObjectToCharSequence("Conta Bloqueada! Contate a administração do aplicativo."),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),mostCurrent.activityBA);
 }else {
// The id is stored in the starter and the user fields are appended to its list. The id and week
// are saved to files, so the next start takes the returning-user path, and then principal opens.
mostCurrent._starter._iduser /*int*/  = (int) (Double.parseDouble(_id));
mostCurrent._starter._userdata /*anywheresoftware.b4a.objects.collections.List*/ .AddAll(Common.ArrayToList(new String[]{_email,_nome,_id,_status,_ip,_semana}));
Common.ProgressDialogHide();
Common.File.WriteString(_permissions.GetSafeDirDefaultExternal("idUser"),"idUser.txt",_id);
Common.File.WriteString(_permissions.GetSafeDirDefaultExternal("semana"),"semana.txt",_semana);
Common.StartActivity(processBA,(Object)(principal.getObject()));
 };
 }else {
// Retry sends loginFirebase again, and any other answer signs the user out.
_result = Common.Msgbox2(BA.ObjectToCharSequence("Ocorreu um erro de rede1, verifique sua conexão com a internet!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),"Tentar Novamente","","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
_confere_login();
 }else {
_desloga_firebase();
 };
 };
 }else {
_result = Common.Msgbox2(BA.ObjectToCharSequence("Ocorreu um erro de rede2, verifique sua conexão com a internet!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),"Tentar Novamente","","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
_confere_login();
 }else {
_desloga_firebase();
 };
 };
 break;
}
case 1: {
Common.Log("pega_semana");
// Only the week is refreshed here. On success the week file is overwritten and principal opens;
// otherwise a plain message shows with no retry.
if (_job._getstring /*String*/ ().startsWith("{")) { 
_j = new JSONParser();
_j.Initialize(_job._getstring /*String*/ ());
_m = new Map();
_m = _j.NextObject();
if (BA.ObjectToBoolean(BA.ObjectToString(_m.Get((Object)("success"))))) { 
_semana = BA.ObjectToString(_m.Get((Object)("semana")));
Common.File.WriteString(_permissions.GetSafeDirDefaultExternal("semana"),"semana.txt",_semana);
Common.Log(_semana);
Common.ProgressDialogHide();
Common.StartActivity(processBA,(Object)(principal.getObject()));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Ocorreu um erro de rede1, verifique sua conexão com a internet!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),mostCurrent.activityBA);
 };
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Ocorreu um erro de rede2, verifique sua conexão com a internet!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),mostCurrent.activityBA);
 };
 break;
}
default: {
 break;
}
}
 }else {
// A failed job of either name offers a retry of loginFirebase or a sign-out.
_result = Common.Msgbox2(BA.ObjectToCharSequence("Ocorreu um erro de rede3, verifique sua conexão com a internet!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle /*String*/ ),"Tentar Novamente","","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
_confere_login();
 }else {
_desloga_firebase();
 };
Common.Log("Error: "+_job._errormessage /*String*/ );
Common.ProgressDialogHide();
 };
// After every reply the dialog is hidden and the job's body is cleared.
Common.ProgressDialogHide();
_job._release();
return "";
}
/**
 * Taps on the blocking panel only show a wait message, so the controls under it get nothing.
 */
public static String  _pbloqueia_click() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde..."),Common.False);
return "";
}
public static String  _process_globals() throws Exception{
// Creates the process-wide wrappers once. They are initialized later, in _activity_create and
// _desloga_firebase.
_firebaseauth = new FirebaseAuthWrapper();
_facebooksdk = new FacebookSdkWrapper();
_permissions = new RuntimePermissions();
_panelblocktimer = new Timer();
return "";
}
/**
 * With a current user, this shows a loading dialog that cannot be cancelled, marks the user as
 * signed in, and checks the login with the server. Without one, it only clears the flag.
 */
public static String  _setstate() throws Exception{
if (_firebaseauth.getCurrentUser().IsInitialized()) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Carregando..."),Common.False);
_userinicializado = Common.True;
_confere_login();
 }else {
_userinicializado = Common.False;
 };
return "";
}
/**
 * This fires once after 7 s. It hides the panel, disables itself so it does not repeat, ends the
 * pending Google state, and closes the dialog.
 */
public static String  _timerpainelblock_tick() throws Exception{
mostCurrent._pbloqueia.setVisible(Common.False);
_panelblocktimer.setEnabled(Common.False);
_pendenciagoogle = Common.False;
Common.ProgressDialogHide();
return "";
}
/**
 * The tag holds the link text and is not used. The terms page opens in a browser, and a failure to
 * start it is logged.
 */
public static String  _word_click(Object _tag) throws Exception{
try {
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("https://www.termos-de-uso.example/")));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
}
