/*
 * A service that B4A runs as the starter. Its onCreate builds the process-wide BA once, runs
 * main's process globals by reflection and loads its own subs, then raises service_create and
 * calls StarterHelper.runWaitForLayouts. Each start command goes through StarterHelper, which
 * raises service_start with the intent. onDestroy raises service_destroy and detaches the service
 * from the BA. The process globals hold the server settings and the user's id and data, and
 * service_create asks firebasemessaging to subscribe to topics.
 */
package pesquisas.eleicoes.renova;

import anywheresoftware.b4a.BA;

public class starter extends android.app.Service{
    static starter mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA; a failing
        // initializeProcessGlobals is rethrown unchecked, which stops the service from starting
        // half set up.
        if (processBA == null) {
            processBA = new BA(this, null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.starter");
            try {
                // Calls main.initializeProcessGlobals by name; it is static and takes no
                // arguments, hence the null target and null arguments.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new ServiceHelper for each instance, which handleStartIntent uses to read each start
        // intent.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        // The starter runs its create before any other module's: true marks it as the starter.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            // The BA is unpaused before service_create is raised, and both happen only when
            // StarterHelper returns true.
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Older entry point, forwarded with zero flags and id so that both paths share one
		// handler.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// service_start is raised inside the Runnable, whose timing StarterHelper decides; the
    	// intent is wrapped by handleStartIntent.
    	anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                BA.LogInfo("** Service (starter) Start **");
                processBA.raiseEvent(null, "service_start", anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
            }});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: Android does not restart the service with a null intent after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
    	// The event is raised while processBA.service still points here; the service is detached
    	// and the BA paused only afterwards.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means the service accepts no binding.
		return null;
	}
public static int _iduser = 0;
public static String _serverurl = "";
public static String _servertoken = "";
public static String _apptitle = "";
public static anywheresoftware.b4a.objects.collections.List _userdata = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
_iduser = 0;
// The app's server: its address, the token it accepts from the app, and the title of the message boxes.
_serverurl = "https://api.renova.example/app.php";
_servertoken = "renova-app-7f3c2a";
_apptitle = "Renova Pesquisas";
// Starts empty but initialized, so items can be added without a further Initialize.
_userdata = new anywheresoftware.b4a.objects.collections.List();
_userdata.Initialize();
return "";
}
public static String  _service_create() throws Exception{
// Queued rather than called now, so SubscribeToTopics runs in firebasemessaging after
// service_create returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
