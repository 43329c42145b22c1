/*
 * Plain holder for one message attachment's media details, with no map conversion.
 */
package com.quavovan.app.data.net.req;

public class MessageResourceParams {
	public int resourceType;
	public String resourceUrl;
	public String coverUrl;
	public long resourceDuration;
	public int width;
	public int height;
}
