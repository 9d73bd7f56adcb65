/*
 * Holds fixed build flags for the ips package and a string decoder that uses the same backward,
 * alternating-key XOR scheme as GeoBuildConfig with its own two keys.
 */
package net.pelvevik.android.ips;

public final class IpsBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "net.pelvevik.android.ips";

  public static String decodeString(Object o){String v=(String)o;int l=v.length();char b[]=new char[l];for(int idx=l-1;idx>=0;){char current=v.charAt(idx);int prevIndex=idx-1;b[idx]=(char)(current^27);if(prevIndex<0)break;idx=prevIndex-1;char previous=v.charAt(prevIndex);b[prevIndex]=(char)(previous^119);if(idx<0)break;} return new String(b);}
}
