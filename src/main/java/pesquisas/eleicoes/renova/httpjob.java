/*
 * Holds one HTTP request and its outcome. A caller runs _initialize first, because it creates _req
 * and stores the job name and the module that will get JobDone. The caller then fills the request
 * with _download2, _getwithparams or _poststring. httputils2service sends it and writes _success,
 * _errormessage and _response back before raising JobDone on _target.
 */
package pesquisas.eleicoes.renova;

import anywheresoftware.b4a.BA;

public class httpjob {
private BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public String _response = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
// The request is handed to httputils2service with CallSubDelayed2, so it goes out after the caller's
// next lines (SetHeader, setTimeout) have set it up.
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
for (int _i = 0; _i < _parameters.length; _i = _i + 2) {
// The first pair opens the query with "?" and later pairs use "&", and each name and value is
// URL-encoded as UTF-8. For {"a","1","b","2"} the result is link?a=1&b=2.
_sb.append(_i == 0 ? "?" : "&").append(java.net.URLEncoder.encode(_parameters[_i], "UTF8")).append("=").append(java.net.URLEncoder.encode(_parameters[_i + 1], "UTF8"));
}
_req.InitializeGet(_sb.toString());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public String  _getwithparams(String _link,String[] _parameters) throws Exception{
return _download2(_link,_parameters);
}
public String  _poststring(String _link,String _text) throws Exception{
// The text goes as the UTF-8 bytes of a POST body, and it is queued the same way as a GET.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
// Only the body text is cleared, so the job can be released after JobDone without touching _req or
// the other result fields.
_response = "";
return "";
}
}
