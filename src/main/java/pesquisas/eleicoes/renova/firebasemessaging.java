/*
 * Runs the app's Firebase push-message service on the B4A runtime. A broadcast receiver forwards
 * intents to the service, which raises B4A-style events through a BA object shared across the
 * process. The lifecycle methods create that BA once and raise service_create and service_start.
 * On start, the resumable _service_start hands the intent to the messaging wrapper, whose arrivals
 * reach _fm_messagearrived. That handler picks one of four notification kinds from the message's
 * data keys and builds each one through buildNotification, which also adds a notification channel
 * on Android 8 and later.
 */
package pesquisas.eleicoes.renova;

import anywheresoftware.b4a.BA;

public class firebasemessaging extends  android.app.Service{
	/**
	 * Wraps the received intent as the extra b4a_internal_intent of a new intent aimed at this
	 * service and starts the service. A null intent still starts the service, just without the
	 * extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers read _service and _main
     * through it, so they depend on a live instance.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Created by the first onCreate in a process and kept across service restarts. Every event and
	 * hook is raised through it.
	 */
	public static BA processBA;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Built by _process_globals, then initialized lazily with the event prefix fm by
     * _service_create or _subscribetotopics. That prefix routes message arrivals to
     * _fm_messagearrived.
     */
    public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage = null;
    public static anywheresoftware.b4a.phone.PackageManagerWrapper _pk = null;
    public pesquisas.eleicoes.renova.main _main = null;
    public pesquisas.eleicoes.renova.principal _principal = null;
    public pesquisas.eleicoes.renova.starter _starter = null;
    public pesquisas.eleicoes.renova.twitterservice _twitterservice = null;
    public pesquisas.eleicoes.renova.httputils2service _httputils2service = null;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

public static Class<?> getObject() {
		return firebasemessaging.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's process globals by
        // reflection and loads the event subs. Later instances reuse all of them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure aborts creation of the service instead of leaving the
                // globals half set up.
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart searches for service_start.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "pesquisas.eleicoes.renova.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper declines, service_create is not raised here. The deferred runnable in
        // onStartCommand raises it instead, just before the first start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

		@Override
	public void onStart(android.content.Intent intent, int i) {
        // Legacy entry point, forwarded with zero flags and a zero start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not run handleStart itself, the start is queued. The queued runnable
    	// also raises service_create, so create still runs before start on that path.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
        	anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
    	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
            // Passes a wrapped start intent only when the service_start sub takes a parameter.
            // _service_start here takes one, so this branch is the one used.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                
                processBA.raiseEvent(null, "service_start", iw);
            }
            else
                processBA.raiseEvent(null, "service_start");
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// Raised before processBA.service and mostCurrent are cleared, so the destroy handler can
		// still reach this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Builds a notification without posting it; the caller posts it with Notify. Tapping the
 * notification opens _target, which is either the main activity or a browser intent. The body is
 * used both as the short text and as big-text style. Below SDK 21 the sound and vibrate flags are
 * not applied.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  buildNotification(String _titulo,String _body,String _icon,Object _target,boolean _sound,boolean _vibrate,boolean _autocancel) throws Exception{
barxdroid.NotificationBuilder.NotificationBuilder _nb = null;
anywheresoftware.b4a.phone.Phone _ph = null;
barxdroid.NotificationBuilder.NotificationBigTextStyle _bt = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _notificationmanager = null;
anywheresoftware.b4j.object.JavaObject _ch = null;
String _s = "";
anywheresoftware.b4j.object.JavaObject _jo = null;
_ph = new anywheresoftware.b4a.phone.Phone();
if (_ph.getSdkVersion()>=21) { 
_nb = new barxdroid.NotificationBuilder.NotificationBuilder();
_nb.Initialize(processBA);
_nb.setDefaultSound(_sound);
_nb.setDefaultVibrate(_vibrate);
_nb.setContentTitle(_titulo);
_nb.setContentText(_body);
_nb.setActivity(processBA,_target);
_nb.setSmallIcon(_icon);
_nb.setAutoCancel(_autocancel);
_bt = new barxdroid.NotificationBuilder.NotificationBigTextStyle();
_bt.Initialize(processBA);
_bt.setBigText(_body);
_nb.SetStyle(_bt.getObject());
// Android 8+ needs a notification channel
if (_ph.getSdkVersion()>=26) { 
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_notificationmanager = new anywheresoftware.b4j.object.JavaObject();
_notificationmanager.InitializeStatic("android.app.NotificationManager");
_ch = new anywheresoftware.b4j.object.JavaObject();
// Example: with _sound true, the field IMPORTANCE_DEFAULT is read by name from
// NotificationManager; with false, IMPORTANCE_LOW is read. Android keeps the importance of a
// channel id that already exists, so the call that first creates MyChannelId1 fixes it.
if (_sound) { 
_s = "IMPORTANCE_DEFAULT";}
else {
_s = "IMPORTANCE_LOW";}
_ch.InitializeNewInstance("android.app.NotificationChannel",new Object[]{(Object)("MyChannelId1"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),(Object)(_notificationmanager.GetField(_s))});
// Points the wrapper, which so far held the class for the static field read, at the system
// notification service so that createNotificationChannel runs on that instance.
_notificationmanager.setObject(_context.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_notificationmanager.RunMethod("createNotificationChannel",new Object[]{_ch.getObject()});
_jo = new anywheresoftware.b4j.object.JavaObject();
// Sets the channel on the underlying builder that GetNotification reads next.
_jo.setObject(_nb.getObject());
_jo.RunMethod("setChannelId",new Object[]{(Object)("MyChannelId1")});
 }
return (anywheresoftware.b4a.objects.NotificationWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.NotificationWrapper(), _nb.GetNotification(processBA)));
 }else {
_nb = new barxdroid.NotificationBuilder.NotificationBuilder();
_nb.Initialize(processBA);
_nb.setContentText(_body);
_nb.setContentTitle(_titulo);
_nb.setSmallIcon(_icon);
_nb.setAutoCancel(_autocancel);
_nb.setActivity(processBA,_target);
_bt = new barxdroid.NotificationBuilder.NotificationBigTextStyle();
_bt.Initialize(processBA);
_bt.setBigText(_body);
_nb.SetStyle(_bt.getObject());
return (anywheresoftware.b4a.objects.NotificationWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.NotificationWrapper(), _nb.GetNotification(processBA)));
 }
}
/**
 * Raised for each arriving message. The data keys are checked in the order site, versao, divulga,
 * then the default, and only the first match is acted on. The notification ids are 9, 8, 0 and 1,
 * so a new notification of the same kind replaces the last one.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _m = null;
String _pacote = "";
anywheresoftware.b4a.objects.collections.List _packages = null;
int _i = 0;
_m = _message;
anywheresoftware.b4a.keywords.Common.Log("chegou mensagem");
// An uninitialized message produces no notification at all.
if (_m.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
// Reached when the data map is uninitialized or empty, so the app's name stands as the title. It shows the
// same notification with id 1 as the final fallback branch, so either one replaces the other.
if (_m.GetData().IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _m.GetData().getSize()<=0) { 
buildNotification(anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"","icon",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True).Notify((int)(1));
 }else {
if (_m.GetData().ContainsKey((Object)("site"))) { 
buildNotification(BA.ObjectToString(_m.GetData().Get((Object)("title"))),BA.ObjectToString(_m.GetData().Get((Object)("body"))),"icon",(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(BA.ObjectToString(_m.GetData().Get((Object)("site"))))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True).Notify((int)(9));
 }else 
{
// notify about a newer version in the store
if (_m.GetData().ContainsKey((Object)("versao"))) { 
// Example: if versao is "2.1" and the installed version name is "2.1" (compared ignoring case),
// nothing is shown. If versao is "2.2", the store-page notification with id 8 is posted.
if (anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToString(_m.GetData().Get((Object)("versao"))).equalsIgnoreCase(anywheresoftware.b4a.keywords.Common.Application.getVersionName()))) { 
buildNotification(BA.ObjectToString(_m.GetData().Get((Object)("title"))),BA.ObjectToString(_m.GetData().Get((Object)("body"))),"icon",(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName())),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True).Notify((int)(8));
 }
 }else 
{
if (_m.GetData().ContainsKey((Object)("divulga"))) { 
anywheresoftware.b4a.keywords.Common.Log("entrou divulga");
_pacote = BA.ObjectToString(_m.GetData().Get((Object)("divulga")));
// strip the store URL prefix, leaving the package name
_pacote = _pacote.substring((int)(46));
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_m.GetData().Get((Object)("divulga"))));
anywheresoftware.b4a.keywords.Common.Log(_pacote);
_packages = new anywheresoftware.b4a.objects.collections.List();
_packages = _pk.GetInstalledPackages();
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_packages));
// no notification when the promoted app is already installed
final int limit = (int) (_packages.getSize()-1);
for (_i = 0; _i <= limit; _i++) {
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_packages.Get(_i)));
// Compares each list entry as an object against the derived package name, so the match must be
// exact and case-sensitive.
if (_packages.Get(_i).equals(_pacote)) { 
anywheresoftware.b4a.keywords.Common.Log("não recebe notificação");
return "";
 }
 }
anywheresoftware.b4a.keywords.Common.Log("não tem o app instalado, recebe notificação");
buildNotification(BA.ObjectToString(_m.GetData().Get((Object)("title"))),BA.ObjectToString(_m.GetData().Get((Object)("body"))),"icon",(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(BA.ObjectToString(_m.GetData().Get((Object)("divulga"))))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True).Notify((int)(0));
 }else {
buildNotification(BA.ObjectToString(_m.GetData().Get((Object)("title"))),BA.ObjectToString(_m.GetData().Get((Object)("body"))),"icon",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True).Notify((int)(1));
 }
 }
 }
 }
return "";
}
public static String  _process_globals() throws Exception{
// Called through main's initializeProcessGlobals during the first onCreate, which runs before any
// handler uses these objects.
_firebasemessage = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_pk = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return "";
}
public static String  _service_create() throws Exception{
try {
// The check guards against initializing the wrapper twice, because _subscribetotopics may already
// have done it.
if (_firebasemessage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_firebasemessage.Initialize(processBA,"fm");}
// Sets the helper's automatic foreground mode. The start handler ends that mode with
// StopAutomaticForeground once the intent has been handled.
mostCurrent._service.AutomaticForegroundMode = 3;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(processBA).IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));}
 }
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The resumable sub reaches the statics and mostCurrent directly instead of going through a
// parent.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * State machine for service_start. State 1 ends at 16 unless both the intent and the wrapper are
 * initialized. States 4 and 6 arm catch state 8 around HandleIntent. The Sleep in state 6 returns
 * control and later resumes at 17. An exception moves to 8, then 9, where it is logged at 11 if
 * one is recorded, and on through 14 and 15 to 16 and -1.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(pesquisas.eleicoes.renova.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
pesquisas.eleicoes.renova.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
if (_startingintent.IsInitialized() && firebasemessaging._firebasemessage.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
this.catchState = 8;
this.state = 6;
break;

case 6:
this.state = 15;
this.catchState = 8;
firebasemessaging._firebasemessage.HandleIntent(_startingintent.getObject());
// Sleep(0) yields to the message queue; resume is called again later and continues in case 17.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int)(0));
this.state = 17;
return;
case 17:
this.state = 15;
// Catch state 8 is still armed here, so a throw from this call is also logged. A throw from
// HandleIntent skips this call entirely.
firebasemessaging.mostCurrent._service.StopAutomaticForeground();
break;

case 8:
this.state = 9;
this.catchState = 0;
break;

case 9:
this.state = 14;
if (anywheresoftware.b4a.keywords.Common.LastException(processBA).IsInitialized()) { 
this.state = 11;
}
break;

case 11:
this.state = 14;
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 16;
this.catchState = 0;
break;

case 16:
this.state = -1;
break;

            }
        }
        catch (Exception e) {
            // With no catch state armed, the exception leaves resume. Otherwise the loop jumps to
            // the catch state and records the exception for case 9.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Initializes the wrapper if needed and subscribes to the topic general. The second check skips
 * subscribing if initialization did not take effect, and any exception is only logged.
 */
public static String  _subscribetotopics() throws Exception{
try {
if (_firebasemessage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_firebasemessage.Initialize(processBA,"fm");}
if (_firebasemessage.IsInitialized()) { 
_firebasemessage.SubscribeToTopic("general");
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(processBA).IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));}
 }
return "";
}
}
