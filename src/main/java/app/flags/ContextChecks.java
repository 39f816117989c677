/*
 * Looks up a set of Boolean flag bindings through an entry point on the given context and reduces
 * it to one boolean, rejecting more than one binding.
 */
package app.flags;

import android.content.Context;

import java.util.Set;

import app.di.entrypoint.EntryPointResolver;

import dagger.hilt.internal.Preconditions;

public final class ContextChecks {

  public interface FlagProvider {
    Set<Boolean> values();
  }

  /** Returns the single bound flag value, or true when no value is bound. */
  public static boolean isContextFixDisabled(Context appContext) {
    var entryPointResolver = EntryPointResolver.getEntryPoint(appContext, FlagProvider.class);
    var flagValues = entryPointResolver.values();
    // Fails on two or more values before reading any of them, so the result never depends on set
    // order.
    Preconditions.checkState(
        flagValues.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    if (flagValues.isEmpty()) {
      return true;
    }
    return flagValues.iterator().next();
  }
}
