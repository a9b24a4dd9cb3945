/*
 * Two empty final subclasses of UiState mark an error and a loading state; they carry no data, so
 * callers tell them apart by type alone.
 */
package app.state3;

import androidx.compose.runtime.internal.StabilityInferred;

import viewstate.ViewState;

@StabilityInferred(parameters = 0)
public class UiState extends ViewState {
    @StabilityInferred(parameters = 0)
    public static final class ErrorState extends UiState {
    }

    @StabilityInferred(parameters = 0)
    public static final class LoadingState extends UiState {
    }
}
