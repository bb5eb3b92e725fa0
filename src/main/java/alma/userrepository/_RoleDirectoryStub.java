package alma.userrepository;

/**
 * Client-side stub for RoleDirectory. Each call either marshals a request to the remote object or,
 * when the object is in the same process, calls the servant directly through the operations
 * interface.
 */
public class _RoleDirectoryStub extends org.omg.CORBA.portable.ObjectImpl implements alma.userrepository.RoleDirectory {
	/**
	 * Repository ids this stub answers to, most derived first. RoleDirectory is listed together
	 * with its base ACSComponent so the ORB accepts this reference as either type.
	 */
	private String[] ids = { "IDL:alma/userrepository/RoleDirectory:1.0",
			"IDL:alma/ACS/ACSComponent:1.0" };

	@Override
	public String[] _ids() {
		// The stored array itself is returned, so a change to it shows in every later call.
		return this.ids;
	}

/**
 * Given to _servant_preinvoke so that a colocated servant is only used if it implements
 * RoleDirectoryOperations.
 */
final public static java.lang.Class _opsClass = alma.userrepository.RoleDirectoryOperations.class;
/**
	The name of the component instance.
	@return the name of this instance.
*/
 @Override
 public java.lang.String name()
{
    // The loop exists only for RemarshalException, which is caught with an empty handler and so
    // re-sends the whole request. Every other path returns or throws, and no retry limit is
    // applied.
    while(true) {
    // The remote path below marshals a request. The local path calls the servant without
    // marshalling.
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            // name is read as an attribute, so the operation name on the wire is "_get_name" and
            // not "name". The second argument asks for a reply to be awaited.
            org.omg.CORBA.portable.OutputStream $out = _request("_get_name",true);
            $in = _invoke($out);
            java.lang.String $result = (java.lang.String)$in.read_string();
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            // No user exceptions are declared for name, so any application exception id becomes a
            // RuntimeException that carries the id.
            String $_id = applicationException.getId();
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            // Runs on return, on throw and before a remarshal retry. $in is still null when
            // _invoke failed before a reply arrived.
            this._releaseReply($in);
        }
    } else {
        // On the local path the operation name must match the remote one ("_get_name" here).
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_name",_opsClass);
        // A null ServantObject means the servant cannot be used locally. This throws UNKNOWN and
        // does not fall back to the remote path.
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            // Exceptions thrown by the servant reach the caller directly, without the id mapping
            // used on the remote path.
            return $self.name();
}         finally {
            // Every non-null preinvoke must be matched by this call, even when the servant throws.
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Releases the connection previously created by a call to createConnection().
	@param connectionId The remote connection to be released.  
	@see #createConnection(String, String)
	@exception UserRepositoryErrorEx If a repository error occurs while attempting to release the
	connection.
*/
 @Override
 public void releaseConnection(java.lang.String connectionId) throws alma.UserRepositoryError.UserRepositoryErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("releaseConnection",true);
            $out.write_string(connectionId);
            $in = _invoke($out);
            // The call returns nothing, so the reply body is not read and only the exception check
            // done inside _invoke applies.
            return;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            // The reply id is compared with the full repository id. On a match the typed exception
            // is decoded from the reply stream and rethrown as that checked type.
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            // Any id not declared for this operation becomes an unchecked RuntimeException.
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("releaseConnection",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            $self.releaseConnection(connectionId);
            return;
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Assigns a role to a user.
	@param connectionId An id previously granted in a call to createConnection().
	@param uid The username of the user being assigned a new role.
	@param role The role to be assigned to the user.
	@see alma.userrepository.UserRole
	@see #createConnection(String, String)
	@see #releaseConnection(String)
	@exception InvalidAttributeErrorEx Thrown when an argument is invalid.
	@exception UserRepositoryErrorEx Thrown when a repository error occurs.
	@exception ObjectNotFoundErrorEx Thrown when the user is not found in the repository.
	@exception DuplicateObjectErrorEx Thrown if a duplicate object is found in the repository.
	@exception PermissionErrorEx Thrown when the caller does not have permission to perform
	the operation.
*/
 @Override
 public void assignRole(java.lang.String connectionId, java.lang.String uid, alma.userrepository.UserRole role) throws alma.UserRepositoryError.UserRepositoryErrorEx, alma.UserRepositoryError.PermissionErrorEx, alma.UserRepositoryError.InvalidAttributeErrorEx, alma.UserRepositoryError.DuplicateObjectErrorEx, alma.UserRepositoryError.ObjectNotFoundErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("assignRole",true);
            // Arguments are written in the same order the server reads them: connectionId, uid,
            // then role. Reordering these writes breaks the wire format.
            $out.write_string(connectionId);
            $out.write_string(uid);
            // The UserRole value is encoded by its helper after the two strings.
            alma.userrepository.UserRoleHelper.write($out,role);
            $in = _invoke($out);
            return;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            // Each of the five declared user exceptions is tried in turn. An id matching none of
            // them falls through to the RuntimeException below.
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/PermissionErrorEx:1.0"))
                throw alma.UserRepositoryError.PermissionErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/InvalidAttributeErrorEx:1.0"))
                throw alma.UserRepositoryError.InvalidAttributeErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/DuplicateObjectErrorEx:1.0"))
                throw alma.UserRepositoryError.DuplicateObjectErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/ObjectNotFoundErrorEx:1.0"))
                throw alma.UserRepositoryError.ObjectNotFoundErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("assignRole",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            $self.assignRole(connectionId,uid,role);
            return;
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Gets the roles that a user is explicitly assigned.
	@param connectionId An id previously granted in a call to createConnection().
	@param uid The username of the user that has a role.
	@see alma.userrepository.UserRoleStruct
	@see #createConnection(String, String)
	@see #releaseConnection(String)
	@exception UserRepositoryErrorEx Thrown when a repository error occurs.
	@return An array of the roles that a user explicitly has.
*/
 @Override
 public alma.userrepository.UserRoleStruct[] getExplicitUserRoles(java.lang.String connectionId, java.lang.String uid) throws alma.UserRepositoryError.UserRepositoryErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("getExplicitUserRoles",true);
            $out.write_string(connectionId);
            $out.write_string(uid);
            $in = _invoke($out);
            // The result is read as a sequence of UserRoleStruct through its helper. The remote
            // side may send an empty sequence, which gives a zero-length array.
            alma.userrepository.UserRoleStruct $result[] = alma.userrepository.UserRoleStructSeqHelper.read($in);
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getExplicitUserRoles",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.getExplicitUserRoles(connectionId,uid);
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	The state of the remote component.
	@return the state of this component.
*/
 @Override
 public alma.ACS.ComponentStates componentState()
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            // componentState is an attribute, so its wire name carries the "_get_" prefix.
            org.omg.CORBA.portable.OutputStream $out = _request("_get_componentState",true);
            $in = _invoke($out);
            alma.ACS.ComponentStates $result = alma.ACS.ComponentStatesHelper.read($in);
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("_get_componentState",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.componentState();
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Returns the roles that the user is assigned directly or through higher level roles.
	@param connectionId An id previously granted in a call to createConnection().
	@param uid The username of the user that has a role.
	@see alma.userrepository.UserRoleStruct
	@see #createConnection(String, String)
	@see #releaseConnection(String)
	@exception UserRepositoryErrorEx Thrown when a repository error occurs.
	@return An array of all the roles that a user has.
*/
 @Override
 public alma.userrepository.UserRoleStruct[] getAllUserRoles(java.lang.String connectionId, java.lang.String uid) throws alma.UserRepositoryError.UserRepositoryErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("getAllUserRoles",true);
            $out.write_string(connectionId);
            $out.write_string(uid);
            $in = _invoke($out);
            // Same wire shape as getExplicitUserRoles. Only the operation name differs.
            alma.userrepository.UserRoleStruct $result[] = alma.userrepository.UserRoleStructSeqHelper.read($in);
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getAllUserRoles",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.getAllUserRoles(connectionId,uid);
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Is component alive?
	@return if alive return true.
*/
 @Override
 public boolean isAlive()
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            // isAlive is an operation and not an attribute, so it has no "_get_" prefix.
            org.omg.CORBA.portable.OutputStream $out = _request("isAlive",true);
            $in = _invoke($out);
            boolean $result = $in.read_boolean();
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("isAlive",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.isAlive();
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Creates a connection whose identifier is passed to the other calls of this interface.
	@param uid The username used to authenticate.
	@param password The password used to authenticate.
	@exception UserRepositoryErrorEx Thrown if the connection could not be created.
	@return the connection identifier.
*/
 @Override
 public java.lang.String createConnection(java.lang.String uid, java.lang.String password) throws alma.UserRepositoryError.UserRepositoryErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("createConnection",true);
            // uid is written before password, matching the parameter order the server reads.
            $out.write_string(uid);
            $out.write_string(password);
            $in = _invoke($out);
            // The returned string is the connectionId that later calls pass first.
            java.lang.String $result = (java.lang.String)$in.read_string();
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("createConnection",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.createConnection(uid,password);
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Revokes a role from a user.
	@param connectionId An id previously granted in a call to createConnection().
	@param uid The username of the user that has a role.
	@param role The role to be revoked.
	@see alma.userrepository.UserRole
	@see #createConnection(String, String)
	@see #releaseConnection(String)
	@exception InvalidAttributeErrorEx Thrown when an argument is invalid.
	@exception UserRepositoryErrorEx Thrown when a repository error occurs.
	@exception ObjectNotFoundErrorEx Thrown when the user is not found in the repository.
	@exception PermissionErrorEx Thrown when the caller does not have permission to perform
	the operation.
*/
 @Override
 public void revokeRole(java.lang.String connectionId, java.lang.String uid, alma.userrepository.UserRole role) throws alma.UserRepositoryError.UserRepositoryErrorEx, alma.UserRepositoryError.PermissionErrorEx, alma.UserRepositoryError.InvalidAttributeErrorEx, alma.UserRepositoryError.ObjectNotFoundErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("revokeRole",true);
            $out.write_string(connectionId);
            $out.write_string(uid);
            // Same argument order as assignRole. Unlike assignRole, DuplicateObjectErrorEx is not
            // among the mapped ids.
            alma.userrepository.UserRoleHelper.write($out,role);
            $in = _invoke($out);
            return;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/PermissionErrorEx:1.0"))
                throw alma.UserRepositoryError.PermissionErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/InvalidAttributeErrorEx:1.0"))
                throw alma.UserRepositoryError.InvalidAttributeErrorExHelper.read(applicationException.getInputStream());
            if ($_id.equals("IDL:alma/UserRepositoryError/ObjectNotFoundErrorEx:1.0"))
                throw alma.UserRepositoryError.ObjectNotFoundErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("revokeRole",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            $self.revokeRole(connectionId,uid,role);
            return;
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

/**
	Returns all of the roles in the repository.
	@param connectionId An id previously granted in a call to createConnection().
	@see #createConnection(String, String)
	@see #releaseConnection(String)
	@exception UserRepositoryErrorEx Thrown when a repository error occurs.
	@return An array of roles.
*/
 @Override
 public alma.userrepository.UserRoleStruct[] getAllRoles(java.lang.String connectionId) throws alma.UserRepositoryError.UserRepositoryErrorEx
{
    while(true) {
    if (! this._is_local()) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
            org.omg.CORBA.portable.OutputStream $out = _request("getAllRoles",true);
            // connectionId is the only argument.
            $out.write_string(connectionId);
            $in = _invoke($out);
            alma.userrepository.UserRoleStruct $result[] = alma.userrepository.UserRoleStructSeqHelper.read($in);
            return $result;
        } catch (org.omg.CORBA.portable.RemarshalException remarshalException) {
        } catch (org.omg.CORBA.portable.ApplicationException applicationException) {
            String $_id = applicationException.getId();
            if ($_id.equals("IDL:alma/UserRepositoryError/UserRepositoryErrorEx:1.0"))
                throw alma.UserRepositoryError.UserRepositoryErrorExHelper.read(applicationException.getInputStream());
            throw new RuntimeException("Unexpected exception " + $_id );
        } finally {
            this._releaseReply($in);
        }
    } else {
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getAllRoles",_opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
}

        alma.userrepository.RoleDirectoryOperations $self = (alma.userrepository.RoleDirectoryOperations)$so.servant;
        try {
            return $self.getAllRoles(connectionId);
}         finally {
            _servant_postinvoke($so);
        }
    }
    }
}

}
