/*
 * Binds the tb field of KnowledgeCollegeActivity_copy to the R.id.tb tab layout under the source
 * view, and clears it again in unbind, which throws if already cleared.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class KnowledgeCollegeActivity_copy_ViewBinding implements Unbinder {
  private KnowledgeCollegeActivity_copy target;

  public KnowledgeCollegeActivity_copy_ViewBinding(KnowledgeCollegeActivity_copy target,
      View source) {
    this.target = target;

    // Throws when the layout has no R.id.tb view of type CommonTabLayout; the description string
    // names the field in that error.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    KnowledgeCollegeActivity_copy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
