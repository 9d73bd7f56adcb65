package fplanmodels;

/** Which parts of the plan show (PlanControlView.setVisibility applies none of them). */
public class FplanVisibility {
}
