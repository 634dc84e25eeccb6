/*
 * Function type that maps one Object argument to an Object result through transform.
 */
package callbacks;

import functions.FunctionType;

public interface Transform extends FunctionType {
    Object transform(Object argument);
}
