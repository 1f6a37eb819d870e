// Stand-in for the Tencent map-lib: GL task queue (nothing queues into it here).
package com.tencent.map.lib.gl;

public class GlTaskQueue {
    public GlTaskQueue(int capacity) {
    }

    public void runTasks() {
    }
}
