/*
 * Marker interface that extends FunctionType and declares no methods of its own.
 */
package callbacks;

import functions.FunctionType;

public interface Producer extends FunctionType {}
