/*
 * Dispatches incoming RMI calls to a ManagerAgentRemoteImpl. For each call it works out which of
 * four operations is meant, reads that operation's arguments from the call's input stream, runs
 * the matching method on the target object and writes the return value back. Every branch keeps
 * the same order: read all arguments, release the input stream, run the method, then open the
 * result stream. Errors while reading become UnmarshalException and errors while writing become
 * MarshalException. Exceptions thrown by the target method itself leave dispatch unwrapped.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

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

public final class ManagerAgentRemoteImpl_Skel implements Skeleton {
    /**
     * Descriptors are stored in operation-number order (0 getUser, 1 invoke, 2 invokeRemote, 3
     * setUser), which must match the switch cases below.
     */
    private static final Operation[] operations = new Operation[] { new Operation("com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO getUser()"), new Operation("java.lang.Object invoke(java.lang.String, java.lang.String, java.lang.Object[], java.lang.String[])"), new Operation("java.lang.Object invokeRemote(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[], java.lang.String[])"), new Operation("void setUser(com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO)") };

    /**
     * Checked only when the caller supplies a non-negative opnum. A mismatch means the caller and
     * this dispatcher disagree on the interface.
     */
    private static final long interfaceHash = -5104707552781153864L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception {
        // A negative opnum means the caller names the method by its method hash instead of by
        // index. Each known hash maps to the same index as in operations, and an unknown hash is
        // rejected before the target object is touched.
        if (opnum < 0) {
            if (hash == 1693486050915429306L) {
                opnum = 0;
            } else if (hash == -1390534549387108984L) {
                opnum = 1;
            } else if (hash == 739390771806115488L) {
                opnum = 2;
            } else if (hash == 1813231989135786703L) {
                opnum = 3;
            } else {
                throw (new UnmarshalException("invalid method hash"));
            }
        } else {
            if (hash != interfaceHash) {
                throw (new SkeletonMismatchException("interface hash mismatch"));
            }
        }

        // The cast requires obj to be a ManagerAgentRemoteImpl; any other Remote throws
        // ClassCastException here, before any argument is read.
        ManagerAgentRemoteImpl server = (ManagerAgentRemoteImpl) obj;
        switch (opnum) {
            case 0: // getUser()
            {
                // getUser takes no arguments, so the input stream is released at once, before the
                // method runs.
                theCall.releaseInputStream();
                SysUserDO $result = server.getUser();
                try {
                    // getResultStream(true) marks a normal return. The result is then serialized,
                    // including when it is null.
                    ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }

            case 1: // invoke(java.lang.String, java.lang.String, java.lang.Object[], java.lang.String[])
            {
                String $param_String_1;
                String $param_String_2;
                Object[] $param_arrayOf_Object_3;
                String[] $param_arrayOf_String_4;
                try {
                    ObjectInput in = theCall.getInputStream();
                    // Arguments are read in declaration order, so the sender must write them in
                    // that order. A value of the wrong type fails its cast with a
                    // ClassCastException, which these catch clauses do not wrap.
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_arrayOf_Object_3 = (Object[]) in.readObject();
                    $param_arrayOf_String_4 = (String[]) in.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // Running in finally, this frees the input stream whether or not reading
                    // succeeded, before the server method runs or the error propagates.
                    theCall.releaseInputStream();
                }
                Object $result = server.invoke($param_String_1, $param_String_2, $param_arrayOf_Object_3, $param_arrayOf_String_4);
                try {
                    ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }

            // Same pattern as invoke, with one extra leading String argument.
            case 2: // invokeRemote(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[], java.lang.String[])
            {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                Object[] $param_arrayOf_Object_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_String_3 = (String) in.readObject();
                    $param_arrayOf_Object_4 = (Object[]) in.readObject();
                    $param_arrayOf_String_5 = (String[]) in.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    theCall.releaseInputStream();
                }
                Object $result = server.invokeRemote($param_String_1, $param_String_2, $param_String_3, $param_arrayOf_Object_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }

            case 3: // setUser(com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO)
            {
                SysUserDO $param_SysUserDO_1;
                try {
                    ObjectInput in = theCall.getInputStream();
                    $param_SysUserDO_1 = (SysUserDO) in.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    theCall.releaseInputStream();
                }
                server.setUser($param_SysUserDO_1);
                try {
                    // Nothing is written for the void setUser, but opening the result stream still
                    // sends the normal empty reply that tells the caller the call completed.
                    theCall.getResultStream(true);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }

            // Reached only by a non-negative opnum above 3 whose interface hash matched.
            default:
                throw (new UnmarshalException("invalid method number"));
        }

    }

    /**
     * Cloning the array stops callers from reordering or replacing the shared descriptors. The
     * Operation objects inside are still shared.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }
}
