package base.lib.core.task;

// The parameter type of BaseTask; a task's own parameters travel as its extras.
public class TaskParam {
}
