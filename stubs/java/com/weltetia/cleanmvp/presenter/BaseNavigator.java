// Stand-in for the host SDK's MVP navigator base (screens' navigators extend it).
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
