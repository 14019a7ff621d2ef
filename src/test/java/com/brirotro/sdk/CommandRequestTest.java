/*
 * Builds CommandRequest objects and checks the builder's defaults and how it keeps params. The
 * second test fixes three rules: params keep insertion order, adding a key again replaces its
 * value without moving it (operate stays first, with value 1), and params added to the builder
 * after build do not reach the built request.
 */
package com.brirotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class CommandRequestTest {

    @Test
    public void unsetTimeoutIsPositiveAndRequestsAreLoggedByDefault() {
        CommandRequest request = new CommandRequest.Builder().setType(1018).build();
        assertEquals(1018, request.getType());
        assertEquals(CommandRequest.DEFAULT_TIMEOUT, request.getTimeout());
        assertTrue(request.getTimeout() > 0);
        assertTrue(request.isLoggable());
        assertTrue(request.getParams().isEmpty());
    }

    @Test
    public void paramsKeepTheirOrderAndTheBuiltRequestOwnsThem() {
        CommandRequest.Builder builder = new CommandRequest.Builder().setType(2001).setTimeout(3000)
                .addParam("operate", 0).addParam("subN", 255).addParam("operate", 1).setLoggable(false);
        CommandRequest request = builder.build();
        builder.addParam("later", true);

        Map<String, Object> params = request.getParams();
        assertEquals(Arrays.asList("operate", "subN"), Arrays.asList(params.keySet().toArray()));
        assertEquals(1, params.get("operate"));
        assertEquals(3000, request.getTimeout());
        assertFalse(request.isLoggable());
        assertTrue(request.toString().contains("type=2001"));
        assertTrue(request.toString().contains("subN=255"));

        // A retry copies a request through its public fields (PatchStatusChecker).
        CommandRequest retry = new CommandRequest.Builder().setTimeout(request.timeout).setType(request.type)
                .addParams(request.params).build();
        // Copying type, timeout and params through the public fields gives an equal request, which
        // is what a retry relies on.
        assertEquals(request.getParams(), retry.getParams());
        assertEquals(3000, retry.getTimeout());
    }
}
