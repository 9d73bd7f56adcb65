/*
 * Contract for opening an MQTT network connection to a server URI with given options and client
 * id, listing server URIs and checking a URI.
 */
package mqtt;

import java.net.URI;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;

public interface MqttTransportFactory {
   NetworkModule connect(URI uri, MqttConnectOptions options, String clientId) throws MqttException;

   Set<String> getServerUris();

   void checkServerUri(URI uri) throws IllegalArgumentException;
}
