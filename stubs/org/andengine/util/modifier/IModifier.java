/* Stand-in for AndEngine (GLES2), which no registry serves: a change applied to an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {
}
