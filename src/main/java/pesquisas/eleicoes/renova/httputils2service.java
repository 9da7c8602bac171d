/*
 * An Android service that runs every httpjob through one shared OkHttp client. _submitjob gives
 * each job a rising task id, keeps the job in _taskidtojob under that id, and executes its
 * request. The client's hc_ResponseSuccess or hc_ResponseError event passes the id to
 * _completejob, which fills in the job's result and queues JobDone on the job's target. The
 * lifecycle methods build processBA and raise service_create, service_start and service_destroy
 * into the static subs below. _service_create initializes _hc and _taskidtojob, so it has to run
 * before any job is submitted.
 */
package pesquisas.eleicoes.renova;

import anywheresoftware.b4a.BA;

public class httputils2service extends android.app.Service{
    static httputils2service mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA outlives any single service instance. Only the first creation in a process
        // builds it, calls main.initializeProcessGlobals by reflection so every module's static
        // state exists, and loads the event subs. A failure there is rethrown unchecked.
        if (processBA == null) {
            processBA = new BA(this, null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.httputils2service");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		// service_create is raised here only when the starter helper allows it. Otherwise the
		// runnable queued in onStartCommand raises it together with service_start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback is routed into onStartCommand, so both entry points raise
		// service_start the same way.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper cannot run handleStart now, a runnable is queued instead. It
    	// raises service_create and service_start together and then removes the wait.
    	if (false == anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (httputils2service) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, the system does not restart the service by itself after killing
		// it.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	processBA.raiseEvent(null, "service_start", anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // Both are cleared only after service_destroy has been raised, so the sub can still reach
        // the service while it runs.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
public static int _taskcounter = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _submitjob(pesquisas.eleicoes.renova.httpjob _job) throws Exception{
// _process_globals sets the counter to 0, so the first job gets id 1 and the second gets 2. The
// job is put in the map before Execute so that the response event can find it by id.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// GetString reads the whole body as text, and that text becomes the job's _response.
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.True,"",_response.GetString());
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The server's own answer explains a failed status best; a failed connection has only its reason.
if ((_response.GetString()).equals("")) { 
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason,"");}
else {
// Here the body text fills both _errormessage and _response.
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_response.GetString(),_response.GetString());}
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage,String _body) throws Exception{
pesquisas.eleicoes.renova.httpjob _job = null;
_job = (pesquisas.eleicoes.renova.httpjob)(_taskidtojob.Get((Object)(_taskid)));
// Removing the id keeps the map holding only jobs that are still waiting for a reply.
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._response = _body;
// JobDone is queued rather than called, so the target handles the finished job on its own turn,
// after this event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_job._target,"JobDone",(Object)(_job));
return "";
}
}
