package mqtt;

import java.net.URI;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttException;

import xb.k_2;

public interface MqttTransportFactory {
   k_2 connect(URI uri, wb.k_2 options, String clientId) throws MqttException;

   Set<String> getServerUris();

   /**
    * Rejects an unsupported URI by throwing IllegalArgumentException rather than returning a flag.
    */
   void checkServerUri(URI uri) throws IllegalArgumentException;
}
