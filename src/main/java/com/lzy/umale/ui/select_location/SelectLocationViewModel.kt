/*
 * Empty view model for the location picker screen, with no logic.
 */
package com.lzy.umale.ui.select_location

import com.lzy.umale.base.BaseViewModel

class SelectLocationViewModel : BaseViewModel() {
}
