/*
 * Passes the outcome of an asynchronous operation to the result object held by the owner's
 * handler. A failure goes to the handler's fail method whatever the type, while a success is cast
 * by type before it reaches the result's success method.
 */
package app.webview;

import result.MethodChannelResult;

import java.util.Map;

public final class ResultCallback implements ResultListener {
  public final int type;
  public final ResultOwner owner;

  public ResultCallback(ResultOwner owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onFailure(Exception exc) {
    switch (this.type) {
      case 0:
        ((ResultHandler) this.owner.handler).fail(exc);
        return;
      case 1:
        ((ResultHandler) this.owner.handler).fail(exc);
        return;
      default:
        ((ResultHandler) this.owner.handler).fail(exc);
        return;
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    // The type selects the payload shape: 0 takes no value, 1 takes a String, and any other value
    // takes a Map.
    switch (this.type) {
      case 0:
        // Casting to Void succeeds only for null, so a non-null payload here throws
        // ClassCastException.
        Void unused = (Void) obj;
        ((MethodChannelResult) ((ResultHandler) this.owner.handler).result).success(null);
        return;
      case 1:
        String str = (String) obj;
        ((MethodChannelResult) ((ResultHandler) this.owner.handler).result).success(str);
        return;
      default:
        Map map = (Map) obj;
        ((MethodChannelResult) ((ResultHandler) this.owner.handler).result).success(map);
        return;
    }
  }
}
