/*
 * Empty base class; its only effect is to make subclasses Serializable.
 */
package model;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public class BaseModel implements Serializable{

}
