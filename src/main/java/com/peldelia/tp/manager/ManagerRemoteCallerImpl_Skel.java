/*
 * Dispatches incoming RMI calls to a ManagerRemoteCallerImpl. It handles one operation,
 * doRemoteCall: it reads an ObjectName, a method name, an argument array and a signature array
 * from the call, runs the method on the target object and serializes the return value back. Errors
 * while reading become UnmarshalException and errors while writing become MarshalException.
 */
package com.peldelia.tp.manager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import javax.management.ObjectName;

public final class ManagerRemoteCallerImpl_Skel
    implements Skeleton {
    private static final Operation[] operations = new Operation[] {new Operation(
                "java.lang.Object doRemoteCall(javax.management.ObjectName, java.lang.String, java.lang.Object[], " +
                "java.lang.String[])")};

    /**
     * Compared only when the caller passes a non-negative opnum, to make sure both ends agree on
     * the interface.
     */
    private static final long interfaceHash = 7114729213828706941L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
                  throws java.lang.Exception {
        // A negative opnum is resolved through the single known method hash. A non-negative opnum
        // with a matching interface hash also enters the switch, but any value other than 0 ends
        // at default.
        if (opnum < 0) {
            if (hash == 966336512323793560L) {
                opnum = 0;
            } else {
                throw (new UnmarshalException("invalid method hash"));
            }
        } else {
            if (hash != interfaceHash)
                throw (new SkeletonMismatchException("interface hash mismatch"));
        }

        ManagerRemoteCallerImpl server = (ManagerRemoteCallerImpl)obj;

        switch (opnum) {
        case 0: // doRemoteCall(javax.management.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])
            {
                ObjectName $param_ObjectName_1;
                String $param_String_2;
                Object[] $param_arrayOf_Object_3;
                String[] $param_arrayOf_String_4;

                try {
                    ObjectInput in = theCall.getInputStream();
                    // Values are read in parameter order (ObjectName, method name, arguments,
                    // signature), so the sender must write them in this order. A value of the
                    // wrong type fails its cast with an unwrapped ClassCastException.
                    $param_ObjectName_1 = (ObjectName)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_arrayOf_Object_3 = (Object[])in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // Releasing in finally frees the input stream before doRemoteCall runs or a
                    // read error leaves.
                    theCall.releaseInputStream();
                }

                // doRemoteCall already turns its own failures into RemoteException, which passes
                // out of dispatch unchanged.
                java.lang.Object $result = server.doRemoteCall($param_ObjectName_1, $param_String_2,
                        $param_arrayOf_Object_3, $param_arrayOf_String_4);

                try {
                    // true marks a normal return; the result object is serialized even when it is
                    // null.
                    ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }

                break;
            }

        default:
            throw (new UnmarshalException("invalid method number"));
        }
    }

    public Operation[] getOperations() {
        // Returns a copy of the array, so callers cannot alter the shared descriptor order.
        return (Operation[])operations.clone();
    }
}
