/*
 * Shows the department or patients a task is being assigned to and lets the user pick a person in
 * charge through SelectClientActivity. initViews reads a department name and a PatientData from
 * the intent. A non-empty name is shown as it is; otherwise the patient names are summarised in
 * the same text view. The chosen person comes back in onActivityResult, is kept in chargePerson,
 * and their name replaces the prompt text.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ClientEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.data.PatientData;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.util.List;

public class DistributeTaskActivity extends BaseActivity{

    @BindView(R.id.tv_select_charge_person)
    TextView tv_select_charge_person;
    @BindView(R.id.tv_distribute_department)
    TextView tv_distribute_department;

    private String departmentName;
    private PatientData patientData;
    /**
     * Set only when no department name was passed; otherwise it stays null, and showPatientNames
     * then shows nothing.
     */
    private List<PatientEntity> patients;
    private ClientEntity chargePerson;


    /**
     * Joins up to four names with "、"; past four, it appends "等N位病人" with the full count. Example:
     * six patients give "A、B、C、D等6位病人", three give "A、B、C", and an empty list sets an empty text.
     */
    private void showPatientNames(){
        if(patients==null) return;
        StringBuffer sb=new StringBuffer();
        if(patients.size()>4){
            for (int i=0;i<4;i++){
                sb.append(patients.get(i).getName());
                if(i!=3){
                    sb.append("、");
                }
            }
            sb.append("等"+patients.size()+"位病人");
        }else{
            for (int i=0;i<patients.size();i++){
                sb.append(patients.get(i).getName());
                if(i!=patients.size()-1){
                    sb.append("、");
                }
            }
        }
        tv_distribute_department.setText(sb.toString());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_task;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        departmentName=getIntent().getStringExtra("departmentName");
        patientData=(PatientData) getIntent().getExtras().getSerializable("data");
        // The department name takes priority; patient names are used only when the name is empty.
        if(StringUtils.isNotEmpty(departmentName)){
            tv_distribute_department.setText(departmentName);
        }else{
            if(patientData!=null){
                //患者名字
                patients=patientData.getData();
                showPatientNames();
            }
        }

    }

    @OnClick(value = {R.id.tv_select_charge_person})
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.tv_select_charge_person:
                //选择主检人
                Intent intent=new Intent(context,SelectClientActivity.class);
                // fromType 1 goes to SelectClientActivity, and the result returns under request
                // code 30022.
                intent.putExtra("fromType",1);
                startActivityForResult(intent,30022);
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==30022&&resultCode==RESULT_OK){
            //选择主检人返回
            chargePerson = (ClientEntity)data.getSerializableExtra("entity");
            // A missing entity sets chargePerson to null and leaves the text as it was; a blank
            // name is stored, but the prompt text and its color are not changed.
            if(chargePerson==null) return;
            if(StringUtils.isNotEmpty(chargePerson.getName())){
                tv_select_charge_person.setText(chargePerson.getName());
                tv_select_charge_person.setTextColor(getResources().getColor(R.color.login_input_color));
            }
        }
    }

}
