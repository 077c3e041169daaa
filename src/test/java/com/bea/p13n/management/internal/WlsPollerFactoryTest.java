package com.bea.p13n.management.internal;

import static org.junit.Assert.*;

import com.bea.p13n.management.ApplicationFilePoller;
import com.bea.p13n.management.OnDemandFilePoller;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.junit.Test;

public class WlsPollerFactoryTest {

    /** Each look at the directory reports what changed since the last look. */
    @Test
    public void reportsNewChangedAndDeletedFiles() throws Exception {
        final File dir = Files.createTempDirectory("poll").toFile();
        File sub = new File(dir, "sub");
        sub.mkdir();
        File kept = new File(sub, "a.xml");
        Files.write(kept.toPath(), "a".getBytes());
        ServletContext sc = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ServletContext.class}, (p, m, a) -> dir.getPath());
        final List<Map<String, Object>> seen = new ArrayList<Map<String, Object>>();
        ApplicationFilePoller.Handler handler = (map, source) -> seen.add(map);

        OnDemandFilePoller poller = new WlsPollerFactory().getOnDemandWebAppFilePoller(sc, "/", handler,
            (d, name) -> !name.endsWith("~"), true);
        poller.reset();
        assertTrue("nothing changed yet", seen.isEmpty());

        File added = new File(dir, "b.xml");
        Files.write(added.toPath(), "b".getBytes());
        Files.write(new File(dir, "b.xml~").toPath(), "backup".getBytes());
        kept.setLastModified(kept.lastModified() - 10000);
        poller.reset();
        assertEquals(1, seen.size());
        assertEquals(2, seen.get(0).size());
        assertEquals(ApplicationFilePoller.Handler.NEW_FILE, seen.get(0).get("/b.xml"));
        assertEquals(ApplicationFilePoller.Handler.CHANGED_FILE, seen.get(0).get("/sub/a.xml"));

        added.delete();
        poller.disable();
        poller.reset();
        assertEquals("a disabled poller does not look", 1, seen.size());
        poller.enable();
        poller.reset();
        assertEquals("the files at enabling are the new baseline", 1, seen.size());
        kept.delete();
        poller.reset();
        assertEquals(ApplicationFilePoller.Handler.DELETED_FILE, seen.get(1).get("/sub/a.xml"));
        poller.close();
    }
}
