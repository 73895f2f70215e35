/*
 * Builds fixed option and sample lists, and calendar data for month grids, and computes grid
 * positions and month counts from "yyyy-MM-dd" strings. Counting starts at January 2020:
 * countMonths, countMonthsSince2020 and createCalendarMonths all measure the gap from that month.
 * The calendar builder emits one month per step up to the current month. Grids start on Monday,
 * and unparsable dates give 0 instead of throwing.
 */
package com.belvalin.hospitalsupervision.utils;

import com.belvalin.hospitalsupervision.model.BannerEntity;
import com.belvalin.hospitalsupervision.model.ConditionEntity;
import com.belvalin.hospitalsupervision.model.DateEntity;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.MonthEntity;
import com.belvalin.hospitalsupervision.model.MonthsEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TimeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataProvider {
	/**
	 * 计算日期在月历网格中的位置
	 * @param date
	 * @return
	 */
	public static int getFirstDayOffset(String date) {
		// The method returns the zero-based cell of date in a Monday-first month grid. DAY_OF_WEEK
		// of the month's first day, minus one, gives Monday 1 to Saturday 6 and Sunday 0, which is
		// remapped to 7. The result is the day of month plus that value minus 2. For example, the
		// 1st of a month that starts on Monday lands at 1 + 1 - 2 = 0, and the 10th of a month
		// that starts on Sunday lands at 10 + 7 - 2 = 15.
		int staticDay = 1;
		int firstWeek=0;
		try {
			Calendar cal = Calendar.getInstance();
			Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			cal.setTime(day);
			staticDay = cal.get(Calendar.DAY_OF_MONTH);

			// Moving to the first of the same month makes DAY_OF_WEEK describe the month's first
			// day rather than the parsed date.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
			firstWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (firstWeek == 0) {
				firstWeek = 7; // 把周日的为0，改成7
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return staticDay + firstWeek - 2; // 减2 是因为有偏移
	}

	public static List<BannerEntity> createBanners() {
		List<BannerEntity> mapList = new ArrayList<BannerEntity>();
		BannerEntity entity = new BannerEntity();
		mapList.add(entity);
		return mapList;
	}


	public static int countMonths(String day){
		try {
			Calendar caltemp = Calendar.getInstance();
			// Only YEAR and MONTH of this reference are read, so the count is taken from January
			// 2020.
			caltemp.set(2020, 0, 1);

            Date dayTemp = new SimpleDateFormat("yyyy-MM-dd").parse(day);
			Calendar calDay = Calendar.getInstance();
            calDay.setTime(dayTemp);
            int oldYear = caltemp.get(Calendar.YEAR);
            int newYear = calDay.get(Calendar.YEAR);
			// Within 2020 the count is the difference of month indexes. For a later year it adds
			// the 11 months after January 2020, the target year's months up to and including its
			// own, and 12 for each full year between. For 2021-03-15 that gives 11 + 3 + 0 * 12 =
			// 14.
			if (oldYear==newYear){
				return Math.abs(caltemp.get(Calendar.MONTH) - calDay.get(Calendar.MONTH));
			}else{
				return (12-(caltemp.get(Calendar.MONTH)+1))+(calDay.get(Calendar.MONTH)+1)+Math.abs(newYear-oldYear-1)*12;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Id "0" is the all-types entry, and ids "1" to "3" are the individual task types.
	 */
	public static List<ConditionEntity> createConditionTypes() {
		List<ConditionEntity> conditions = new ArrayList<ConditionEntity>();
		conditions.add(new ConditionEntity("0", "全部任务类型"));
		conditions.add(new ConditionEntity("1", "普通抽查任务"));
		conditions.add(new ConditionEntity("2", "批量抽查任务"));
		conditions.add(new ConditionEntity("3", "日常查房任务"));
		return conditions;
	}

	/**
	 * Performs the same calculation as countMonths.
	 */
	public static int countMonthsSince2020(String day) {
		try {
			Calendar caltemp = Calendar.getInstance();
			caltemp.set(2020, 0, 1);

			Calendar calDay = Calendar.getInstance();
			Date dayTemp = new SimpleDateFormat("yyyy-MM-dd").parse(day);
			calDay.setTime(dayTemp);

			int oldYear = caltemp.get(Calendar.YEAR);
			int newYear = calDay.get(Calendar.YEAR);
			if (oldYear==newYear){
				return Math.abs(caltemp.get(Calendar.MONTH) - calDay.get(Calendar.MONTH));
			}else{
				return (12-(caltemp.get(Calendar.MONTH)+1))+(calDay.get(Calendar.MONTH)+1)+Math.abs(newYear-oldYear-1)*12;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Id "0" is the all-time entry, followed by ranges of one week, one month and three months.
	 */
	public static List<ConditionEntity> createTimeConditions() {
		List<ConditionEntity> conditions = new ArrayList<ConditionEntity>();
		conditions.add(new ConditionEntity("0", "全部时间"));
		conditions.add(new ConditionEntity("1", "一周内任务"));
		conditions.add(new ConditionEntity("2", "一个月内任务"));
		conditions.add(new ConditionEntity("3", "三个月内任务"));
		return conditions;
	}

	public static List<PatientEntity> createPatients() {
		List<PatientEntity> patients = new ArrayList<PatientEntity>();
		patients.add(new PatientEntity("春兰", "23岁"));
		patients.add(new PatientEntity("葛悠悠", "28岁"));
		patients.add(new PatientEntity("冬梅", "21岁"));
		patients.add(new PatientEntity("宁夏新", "26岁"));
		patients.add(new PatientEntity("芳领花", "33岁"));
		patients.add(new PatientEntity("葛悠悠", "43岁"));
		patients.add(new PatientEntity("胡慕菲", "56岁"));
		patients.add(new PatientEntity("宁夏新", "37岁"));
		return patients;

	}

	public static List<DepartmentEntity> createDepartments() {
		List<DepartmentEntity> depts = new ArrayList<DepartmentEntity>();
		depts.add(new DepartmentEntity("骨科"));
		depts.add(new DepartmentEntity("耳鼻喉科"));
		depts.add(new DepartmentEntity("口腔科"));
		depts.add(new DepartmentEntity("急诊科"));
		depts.add(new DepartmentEntity("消化内科"));
		depts.add(new DepartmentEntity("放射科"));
		depts.add(new DepartmentEntity("心内科"));
		return depts;

	}

	/**
	 * Hours are given as the strings "1" to "24".
	 */
	public static List<TimeEntity> createHours() {
		List<TimeEntity> hours = new ArrayList<TimeEntity>();
		for (int i = 1; i < 25; i++) {
			hours.add(new TimeEntity(i + ""));
		}
		return hours;
	}

	/**
	 * The two previous years and the current one from TimeUtils.getCurrentYear() are returned as
	 * strings, oldest first.
	 */
	public static List<TimeEntity> createYears() {
		TimeEntity entity = new TimeEntity();
		entity.setYear((TimeUtils.getCurrentYear() - 2) + "");

		TimeEntity entity2 = new TimeEntity();
		entity2.setYear((TimeUtils.getCurrentYear() - 1) + "");

		TimeEntity entity3 = new TimeEntity();
		entity3.setYear(TimeUtils.getCurrentYear() + "");

		List<TimeEntity> years = new ArrayList<TimeEntity>();
		years.add(entity);
		years.add(entity2);
		years.add(entity3);
		return years;
	}

	public static List<TimeEntity> createMonths() {
		List<TimeEntity> months = new ArrayList<TimeEntity>();
		for (int i = 1; i < 13; i++) {
			TimeEntity entity = new TimeEntity();
			// Months below 10 get a leading zero, giving "01" to "12".
			entity.setMonth(i < 10 ? "0" + i : (i + "") + "");
			months.add(entity);
		}

		return months;
	}

	public static List<MonthsEntity> createMonthNumbers() {
		List<MonthsEntity> counts = new ArrayList<MonthsEntity>();
		for (int i = 1; i < 13; i++) {
			MonthsEntity entity = new MonthsEntity();
			entity.setMonth(i);
			counts.add(entity);
		}
		return counts;
	}

	/**
	 * One MonthEntity is produced per month from January 2020 through the current month.
	 * minusValue applies the countMonths formula to today, and the loop runs minusValue + 1 times,
	 * so today in March 2021 gives 15 months.
	 */
	public static List<MonthEntity> createCalendarMonths() {
		List<MonthEntity> monthList = new ArrayList<MonthEntity>();

		Calendar startCal = Calendar.getInstance();
		startCal.set(2020, 0, 1);
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DATE);
		int minusValue=0;
		int oldYear = startCal.get(Calendar.YEAR);
		int nowYear = now.get(Calendar.YEAR);
		if (oldYear==nowYear){
			minusValue=Math.abs(startCal.get(Calendar.MONTH) - now.get(Calendar.MONTH));
		}else{
			minusValue=(12-(startCal.get(Calendar.MONTH)+1))+(now.get(Calendar.MONTH)+1)+Math.abs(nowYear-oldYear-1)*12;
		}

		// 自2020年1月起逐月生成
		for (int i = 0; i <= minusValue; i++) {
			// 每月日期集合
			List<DateEntity> list = new ArrayList<DateEntity>();
			MonthEntity monthEntity = new MonthEntity();

			int currentMonthDays = startCal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// DAY_OF_WEEK of the month's first day becomes the number of blank cells before day 1
			// in a Monday-first row. Monday (2) gives 0, Saturday (7) gives 5 and Sunday (1) gives
			// 6.
			int firstWeek = startCal.get(Calendar.DAY_OF_WEEK);
			if (firstWeek == 1) {
				firstWeek = 6;
			} else {
				firstWeek = firstWeek - 2;
			}

			// 空格
			for (int j = 0; j < firstWeek; j++) {
				// Leading blank cells have type 1 and carry no date.
				DateEntity entity = new DateEntity();
				entity.setType(1);
				list.add(entity);
			}

			for (int k = 1; k <= currentMonthDays; k++) {
				DateEntity entity = new DateEntity();
				// Only in the first generated month (i == 0) do days numbered below today's day of
				// month get type 4. Every other day gets type 0.
				if (i == 0) {
					if (k < today) {
						entity.setType(4);
					} else {
						entity.setType(0);
					}
				} else {
					entity.setType(0);
				}

				entity.setDate(k);
				// parentPos stores the month's index in monthList on every date cell.
				entity.setParentPos(i);
				list.add(entity);
			}
			monthEntity.setTitle(startCal.get(Calendar.YEAR) + "年" + (startCal.get(Calendar.MONTH) + 1) + "月");
			monthEntity.setList(list);
			monthList.add(monthEntity);

			// startCal stays on day 1, so adding a month never clips the day. The next pass then
			// reads that month's length and first weekday.
			startCal.add(Calendar.MONTH, 1);
		}
		return monthList;
	}
}
