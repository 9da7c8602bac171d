/*
 * An Android background service that fetches a user's recent tweets over HTTP, merges them with
 * previously saved ones and hands the list to the principal activity. _search or an alarm start
 * builds a _requestdata and calls _searchtweets. If no real access token is held, _searchtweets
 * first asks for a bearer token. The "bearer" and "search" jobs finish in _jobdone, which stores
 * the token and retries the search, or passes the JSON to _parsetweets. A key-value store shared
 * with principal keeps the token, user, highest tweet id and saved items between runs.
 */
package pesquisas.eleicoes.renova;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;

public class twitterservice extends Service{
    /**
     * Forwards every broadcast to the service and puts the received intent in the
     * "b4a_internal_intent" extra, so the original broadcast still reaches the start handling.
     */
    public static class twitterservice_BR extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (twitterservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, twitterservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach the principal and main
     * modules through it, so they assume the service is alive.
     */
    static twitterservice mostCurrent;
	/**
	 * Created once per process and kept across service restarts; it carries the sub table, event
	 * raising and paused state used by every method here.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return twitterservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first create; later creates reuse the existing BA
        // and only rebuild the ServiceHelper.
        if (processBA == null) {
            processBA = new BA(this, null, null, "pesquisas.eleicoes.renova", "pesquisas.eleicoes.renova.twitterservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's initializeProcessGlobals through reflection before any event is
                // raised; any failure becomes a RuntimeException and aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's methods; handleStart later looks up
            // "service_start" in that table.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "pesquisas.eleicoes.renova.twitterservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// service_create is raised here only when the helper allows it; otherwise the deferred
		// runnable in onStartCommand raises it just before the first start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (twitterservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A false result means the start cannot run yet, so create and start are queued together
    	// and the wait is removed once they have run.
    	if (false == anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (twitterservice) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if Android kills the process, the service is not recreated until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (twitterservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The wrapped intent is built only when service_start declares a parameter, which
    		// _service_start here does, so alarm extras can be read.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (twitterservice) Destroy **");
    	// service_destroy is raised before the service reference and mostCurrent are cleared, so
    	// it can still use them.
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
 * Holds the placeholder value until a token is loaded from the store or received from the token
 * endpoint.
 */
public static String _accesstoken = "";
/**
 * Replaced in _service_create by principal's store, so later reads and writes go to the shared
 * "settings" store.
 */
public static pesquisas.eleicoes.renova.keyvaluestore _store = null;
/**
 * Upper limit sent as the request count and applied again when saved tweets are merged.
 */
public static int _max_count = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public pesquisas.eleicoes.renova.main _main = null;
public pesquisas.eleicoes.renova.principal _principal = null;
public pesquisas.eleicoes.renova.starter _starter = null;
public pesquisas.eleicoes.renova.firebasemessaging _firebasemessaging = null;
public pesquisas.eleicoes.renova.httputils2service _httputils2service = null;
/**
 * Asks for an application-only bearer token; the request is kept in the job tag so _jobdone can
 * resume the same search once the token arrives.
 */
public static String  _requestbearertoken(pesquisas.eleicoes.renova.twitterservice._requestdata _request) throws Exception{
pesquisas.eleicoes.renova.httpjob _j = null;
String _s = "";
_j = new pesquisas.eleicoes.renova.httpjob();
_j._initialize(processBA,"bearer",twitterservice.getObject());
// Consumer key and secret are trimmed and joined with a colon, then Base64-encoded from ASCII
// bytes for Basic authentication.
_s = mostCurrent._principal._consumerkey.trim()+":"+mostCurrent._principal._consumersecret.trim();
_s = new StringUtils().EncodeBase64(_s.getBytes("ASCII"));
_j._poststring("https://api.twitter.com/oauth2/token","grant_type=client_credentials");
// The header is added to the request that _poststring has just built, so it must come after that
// call.
_j._getrequest().SetHeader("Authorization","Basic "+_s);
_j._tag = (Object)(_request);
return "";
}
public static String  _searchtweets(pesquisas.eleicoes.renova.twitterservice._requestdata _request) throws Exception{
pesquisas.eleicoes.renova.httpjob _j = null;
// The placeholder token makes a new bearer token be requested first
if ((_accesstoken).equals("YOUR_ACCESS_TOKEN")) { 
_requestbearertoken(_request);
 }else {
_j = new pesquisas.eleicoes.renova.httpjob();
_j._initialize(processBA,"search",twitterservice.getObject());
// since_id limits results to tweets newer than FromId; count is _max_count.
_j._getwithparams("https://api.twitter.com/1.1/statuses/user_timeline.json",new String[]{"screen_name",_request.UserName,"since_id",BA.NumberToString(_request.FromId),"count",BA.NumberToString(_max_count)});
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._tag = (Object)(_request);
anywheresoftware.b4a.keywords.Common.Log("Searching for user tweets: "+BA.ObjectToString(_request));
 };
return "";
}
/**
 * Handles both job kinds by name, then releases the job whatever the outcome.
 */
public static String  _jobdone(pesquisas.eleicoes.renova.httpjob _j) throws Exception{
pesquisas.eleicoes.renova.twitterservice._requestdata _request = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.Log(_j._jobname+", success="+BA.ObjectToString(_j._success));
// Maps "bearer" to case 0 and "search" to case 1; any other name matches neither case and is only
// released.
switch (BA.switchObjectToInt(_j._jobname,"bearer","search")) {
case 0: {
if (_j._success) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _parser.NextObject();
// The token is kept in memory and saved as "token", so _service_create can reload it next time.
_accesstoken = BA.ObjectToString(_m.Get((Object)("access_token")));
_store._put("token",(Object)(_accesstoken));
// Restarts the search that asked for the token, taken from the job tag.
_searchtweets((pesquisas.eleicoes.renova.twitterservice._requestdata)(_j._tag));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._principal.getObject()),"Error",(Object)("Error getting access token"));
 };
 break; }
case 1: {
_request = (pesquisas.eleicoes.renova.twitterservice._requestdata)(_j._tag);
if (_j._success) { 
_parsetweets(_j._getstring());
anywheresoftware.b4a.keywords.Common.Log(_parsetweets(_j._getstring()));
 }else {
// Retry starts at 0, so the first failure makes it 1 and a new token is requested; a second
// failure makes it 2 and the error is sent to principal.
_request.Retry = (int) (_request.Retry+1);
// A failed search requests a new bearer token once before giving up
if (_request.Retry<2) { 
_requestbearertoken((pesquisas.eleicoes.renova.twitterservice._requestdata)(_j._tag));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._principal.getObject()),"Error",(Object)("Error searching user name"));
 };
 };
 break; }
}
;
_j._release();
return "";
}
/**
 * Builds a list of _tweet from the JSON array, then, only when a newer id is present, merges,
 * saves and publishes the list.
 */
public static String  _parsetweets(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _entities = null;
long _maxid = 0L;
long _lastmaxid = 0L;
pesquisas.eleicoes.renova.twitterservice._tweet _t = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
pesquisas.eleicoes.renova.twitterservice._tweet _previous = null;
anywheresoftware.b4a.objects.collections.List _previoustweets = null;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_data);
_m = new anywheresoftware.b4a.objects.collections.Map();
_entities = new anywheresoftware.b4a.objects.collections.List();
_maxid = 0L;
{
// The response is expected to be a top-level JSON array of tweet objects.
final anywheresoftware.b4a.BA.IterableList group6 = _parser.NextArray();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group6.Get(index6)));
_t = new pesquisas.eleicoes.renova.twitterservice._tweet();
_t.Initialize();
_t.Text = BA.ObjectToString(_m.Get((Object)("text")));
// Only the first entry of entities.urls gives Link; tweets without URLs keep an empty Link.
if (_m.ContainsKey((Object)("entities"))) { 
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)("entities"))));
if (_m2.ContainsKey((Object)("urls"))) { 
_entities.setObject((java.util.List)(_m2.Get((Object)("urls"))));
if (_entities.getSize()>=1) { 
_m2.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_entities.Get((int) (0))));
_t.Link = BA.ObjectToString(_m2.Get((Object)("url")));
 };
 };
 };
// Tracks the highest id in this batch; it stays 0 when the array is empty, so nothing is saved or
// published.
_maxid = (long) (anywheresoftware.b4a.keywords.Common.Max(BA.ObjectToNumber(_m.Get((Object)("id"))),_maxid));
_result.Add((Object)(_t));
 }
};
_lastmaxid = (long) (0);
if (_store._containskey("maxId")) { 
// The saved id is read back as text and parsed through a double before it is compared.
_lastmaxid = (long) (Double.parseDouble(_store._get("maxId")));
 };
// Only a batch with a newer highest id replaces the saved items and may notify.
if (_maxid>_lastmaxid) { 
// Append the previously stored tweets until max_count is reached
if (_store._containskey("items")) { 
_previoustweets = new anywheresoftware.b4a.objects.collections.List();
_previoustweets.setObject((java.util.List)(_store._getobject("items")));
{
final anywheresoftware.b4a.BA.IterableList group26 = _previoustweets;
final int groupLen26 = group26.getSize()
;int index26 = 0;
;
for (; index26 < groupLen26;index26++){
_previous = (pesquisas.eleicoes.renova.twitterservice._tweet)(group26.Get(index26));
// With 30 new tweets and 90 saved ones, 70 saved tweets are appended and the list stops at 100.
if (_result.getSize()>=_max_count) { 
break;};
_result.Add((Object)(_previous));
 }
};
 };
// The new highest id becomes the since_id for the next alarm-started search.
_store._put("maxId",(Object)(_maxid));
_store._putobject("items",(Object)(_result.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._principal.getObject()),"UpdateTweets",(Object)(_result));
// A notification opening main is shown only while principal is paused; otherwise UpdateTweets
// refreshes it directly.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._principal.getObject()))) { 
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Twitter Example"),BA.ObjectToCharSequence("New Tweets are available..."),(Object)(mostCurrent._main.getObject()));
_n.Notify((int) (1));
 };
 }else {
anywheresoftware.b4a.keywords.Common.Log("No new messages found.");
 };
return "";
}
/**
 * Defaults for the process globals; the token and store are overwritten in _service_create when
 * saved values exist.
 */
public static String  _process_globals() throws Exception{
_accesstoken = "YOUR_ACCESS_TOKEN";
_store = new pesquisas.eleicoes.renova.keyvaluestore();
_max_count = (int) (100);
return "";
}
public static String  _search(String _username) throws Exception{
pesquisas.eleicoes.renova.twitterservice._requestdata _request = null;
_store._put("user",(Object)(_username));
// A new user name drops the saved items and highest id, so the next parse treats every tweet as
// new.
_store._remove("items");
_store._remove("maxId");
_request = new pesquisas.eleicoes.renova.twitterservice._requestdata();
_request.UserName = _username;
// Starting from id 1 asks for the user's most recent tweets, up to _max_count.
_request.FromId = (long) (1);
_searchtweets(_request);
return "";
}
public static String  _service_create() throws Exception{
// Initializes principal's store in the internal directory when principal has not done so yet, so
// both modules share one store.
if (mostCurrent._principal._store.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._principal._store._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 };
_store = mostCurrent._principal._store;
if (_store._containskey("token")) { 
_accesstoken = _store._get("token");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Starts without the alarm extra, or with no saved user and highest id, do nothing.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
pesquisas.eleicoes.renova.twitterservice._requestdata _request = null;
// Alarm starts continue the search for the stored user from the stored maxId
if (_startingintent.HasExtra("android.intent.extra.ALARM_COUNT") && _store._containskey("user") && _store._containskey("maxId")) { 
_request = new pesquisas.eleicoes.renova.twitterservice._requestdata();
_request.UserName = _store._get("user");
// Continues from the saved highest id, so only tweets newer than the last saved batch are fetched.
_request.FromId = (long) (Double.parseDouble(_store._get("maxId")));
_searchtweets(_request);
 };
return "";
}
/**
 * One search request, passed through job tags from token request to search to result handling.
 */
public static class _requestdata{
public boolean IsInitialized;
public String UserName;
public long FromId;
/**
 * Counts failed searches for this request; _jobdone stops retrying when it reaches 2.
 */
public int Retry;
public void Initialize() {
IsInitialized = true;
UserName = "";
FromId = 0L;
Retry = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One parsed tweet: its text and the first URL from its entities.
 */
public static class _tweet{
public boolean IsInitialized;
public String Text;
public String Link;
public void Initialize() {
IsInitialized = true;
Text = "";
Link = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
