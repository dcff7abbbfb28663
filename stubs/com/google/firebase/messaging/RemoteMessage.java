// Stand-in for Firebase Cloud Messaging: a message from the server, which never comes here.
package com.google.firebase.messaging;

public class RemoteMessage {
}
