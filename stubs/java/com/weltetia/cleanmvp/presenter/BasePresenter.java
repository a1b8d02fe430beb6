// Stand-in for the host SDK's MVP presenter: attached to a UI and registered on EventBus while attached.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<UI extends IBaseUI> {

    private IBaseUI ui;

    /** Placeholder UI used when none is attached. */
    protected abstract IBaseUI createNullObject();

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onSuspend();

    protected abstract void onDetach(IBaseUI ui);

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);

    /** Attaches the UI (or the null object) and registers for events; called by the host screen. */
    public void attach(IBaseUI ui) {
        this.ui = ui != null ? ui : createNullObject();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(this.ui);
    }

    /** The host screen went to the background. */
    public void suspend() {
        onSuspend();
    }

    /** Unregisters from events and detaches the UI; called by the host screen when it ends. */
    public void detach() {
        EventBus.getDefault().unregister(this);
        onDetach(ui);
        ui = null;
    }
}
