// Stand-in for the host SDK's MVP view interface (the UI a presenter is attached to).
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
}
