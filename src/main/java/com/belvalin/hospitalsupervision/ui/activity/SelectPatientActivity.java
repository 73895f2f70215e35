/*
 * Shows a list of patients, lets the user pick some of them, and passes the picked ones to
 * DistributeTaskActivity. Patients come once from DataProvider into a list that is handed to
 * PatientAdapter. Each entity's isSelect flag (0 or 1) records its choice. A running selectedCount
 * and an allSelected flag follow those flags and drive the confirm button and the select-all
 * label. Both the row-tap handler and the select-all toggle must update all three together,
 * followed by notifyDataSetChanged, or the count, label and rows drift apart.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.data.PatientData;
import com.belvalin.hospitalsupervision.utils.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择病人
 */
public class SelectPatientActivity extends BaseActivity {


    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_select_all)
    Button btn_select_all;

    @BindView(R.id.btn_chose_confirm)
    Button btn_chose_confirm;

    private PatientAdapter patientAdapter;
    /**
     * Passed to PatientAdapter and changed in place. Select-all and confirm read and write the
     * isSelect flags of these same entities, so each change is followed by notifyDataSetChanged.
     */
    private final List<PatientEntity> patients = new ArrayList<>();

    /**
     * Stays true only while every patient is selected. Select-all sets it, a row tap that brings
     * the count up to the list size sets it, and any single deselect clears it.
     */
    private boolean allSelected = false;
    /**
     * Number of entities with isSelect 1, kept by increments and decrements on taps. For example,
     * with 3 patients, tapping two gives 2; tapping the third gives 3, which equals size and flips
     * allSelected.
     */
    private int selectedCount = 0;

    /**
     * The confirm button is enabled only when at least one patient is selected.
     */
    private void updateConfirmButton(int selectedCount) {
        btn_chose_confirm.setEnabled(selectedCount != 0);
    }

    /**
     * Toggles between selecting every patient and clearing every patient, depending on
     * allSelected. It does nothing until initViews has built the adapter.
     */
    private void openLockPattern() {
        if (patientAdapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0, size = patients.size(); i < size; i++) {
                patients.get(i).setIsSelect(1);
            }
            // The count is set to the full size so that a later single deselect counts down
            // correctly, for example from 5 to 4.
            selectedCount = patients.size();
            btn_chose_confirm.setEnabled(true);
            btn_select_all.setText("取消全选");
            allSelected = true;
        } else {
            for (int i = 0, size = patients.size(); i < size; i++) {
                patients.get(i).setIsSelect(0);
            }
            // Clearing all resets the count so that the next tap starts again from 1.
            selectedCount = 0;
            btn_chose_confirm.setEnabled(false);
            btn_select_all.setText("全选");
            allSelected = false;
        }
        patientAdapter.notifyDataSetChanged();

        updateConfirmButton(selectedCount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_patient;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The patient list is filled once here. Everything else works on these entities.
        patients.addAll(DataProvider.createPatients());
        // Starts disabled because nothing is selected yet.
        btn_chose_confirm.setEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        patientAdapter = new PatientAdapter(this, R.layout.item_patient_list, 2, this.patients);
        patientAdapter.setOnItemClickListener((adapter, view, position) -> {
            PatientEntity patientEntity = (PatientEntity) adapter.getItem(position);
            // A tap flips the tapped entity's flag. Selecting adds one and may complete
            // select-all. Deselecting subtracts one and always leaves the select-all state.
            if (patientEntity.getIsSelect() == 0) {
                selectedCount++;
                patientEntity.setIsSelect(1);
                if (selectedCount == patients.size()) {
                    allSelected = true;
                    btn_select_all.setText("取消全选");
                }
            } else {
                patientEntity.setIsSelect(0);
                selectedCount--;
                allSelected = false;
                btn_select_all.setText("全选");
            }

            updateConfirmButton(selectedCount);
            adapter.notifyDataSetChanged();
        });
        mRecyclerView.setAdapter(patientAdapter);
    }

    @OnClick({R.id.btn_select_all, R.id.btn_chose_confirm})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:
                openLockPattern();
                break;
            case R.id.btn_chose_confirm:
                // Gathers the entities flagged 1 in list order. PatientData wraps them so they can
                // travel as the "data" extra.
                List<PatientEntity> selectList = new ArrayList<>();
                for (int i = 0, size = patients.size(); i < size; i++) {
                    PatientEntity entity = patients.get(i);
                    if (entity.getIsSelect() == 1) {
                        selectList.add(entity);
                    }
                }
                Intent intent = new Intent(context, DistributeTaskActivity.class);
                PatientData patientData = new PatientData();
                patientData.setData(selectList);
                intent.putExtra("data", patientData);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Sizes the top_view element to the status bar for the immersive layout.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

}
