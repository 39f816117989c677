package app.inject.ids;

import java.util.ArrayList;

import app.inject.base.BaseViewCallbacks;
import app.markup.MarkupResponse;

/**
 * The view of the income screen's ids tab ({@code MyIdsFragment}) as its guide presenter
 * ({@code guide.GuidePresenter}) drives it: the id guide's markups, and the pull-to-refresh spinner.
 */
public interface MyIdsFragmentComponent extends BaseViewCallbacks {
    void onMarkupsReceived(ArrayList<MarkupResponse.MarkupItem> markups);

    void refreshOff();

    void refreshOn();
}
