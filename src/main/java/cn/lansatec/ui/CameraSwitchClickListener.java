/*
 * On a debounced click, switches the owner fragment's camera: facing 1 becomes 0, and any other
 * facing becomes 1.
 */
package cn.lansatec.ui;

import android.view.View;

import cn.lansatec.libproject.callback.NoDoubleClickListener;

class CameraSwitchClickListener extends NoDoubleClickListener {

  private final CwLiveFragment owner;

  CameraSwitchClickListener(CwLiveFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onNoDoubleClick(View v) {
    owner.chooseCamera(owner.cwCameraView.getFacing() == 1 ? 0 : 1);
  }
}
