// Stand-in for B4A's Firebase messaging (no push server is rebuilt): a message is a broadcast with action
// com.google.android.c2dm.intent.RECEIVE to the service's receiver, its string extras being the message's data.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;
		private final ArrayList<String> topics = new ArrayList<String>();

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		/** Raises "event_MessageArrived" on the main thread when the intent is a push message. */
		public boolean HandleIntent(Intent intent) {
			if (intent == null || !RECEIVE.equals(intent.getAction()))
				return false;
			Map data = new Map();
			data.Initialize();
			Bundle extras = intent.getExtras();
			if (extras != null)
				for (String key : extras.keySet())
					if (extras.get(key) instanceof String)
						data.Put(key, extras.getString(key));
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.setObject(data);
			ba.raiseEventFromUI(this, eventName + "_messagearrived", message);
			return true;
		}

		public void SubscribeToTopic(String topic) {
			topics.add(topic);
			BA.LogInfo("Subscribed to topic: " + topic);
		}
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<Map> {
		public Map GetData() {
			return getObject();
		}
	}
}
