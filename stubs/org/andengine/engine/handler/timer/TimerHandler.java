// Stand-in for AndEngine: only named as a field type; no engine update thread runs timers here.
package org.andengine.engine.handler.timer;

public class TimerHandler {
}
