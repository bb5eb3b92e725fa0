/*
 * Exercises every RoleDirectory operation through the generated stub against one
 * RoleDirectoryStandIn servant, loaded from stubs/roledirectory.properties. Each call is made both
 * over IIOP from a second ORB and colocated through the server's own ORB. The two references are
 * built once in start and shared by all tests. Parameterized tests get both of them from
 * directories(), so each case runs once per path. Because every test uses the same servant, each
 * test releases the connections it opens and reverts its role changes, so the next test sees the
 * assignments the data file defines.
 */
package alma.userrepository;

import static org.junit.jupiter.api.Assertions.*;

import alma.ACS.ComponentStates;
import alma.UserRepositoryError.DuplicateObjectErrorEx;
import alma.UserRepositoryError.InvalidAttributeErrorEx;
import alma.UserRepositoryError.ObjectNotFoundErrorEx;
import alma.UserRepositoryError.PermissionErrorEx;
import alma.UserRepositoryError.UserRepositoryErrorEx;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.omg.CORBA.ORB;

import standin.RoleDirectoryStandIn;

/**
 * Every call of the committed stub against the stand-in server, on the remote path (a client ORB
 * of its own, over IIOP on loopback) and on the colocated path (the server's own ORB).
 */
class RoleDirectoryStubTest {
	/**
	 * This ORB hosts the servant, so it must stay alive until every test has finished.
	 */
	private static ORB serverOrb;
	private static ORB clientOrb;
	private static RoleDirectory remote;
	private static RoleDirectory colocated;

	@BeforeAll
	static void start() throws Exception {
		// loopbackOrb binds the ORB's server side to 127.0.0.1.
		serverOrb = RoleDirectoryStandIn.loopbackOrb();
		// start sets the servant's state to OPERATIONAL only after its reference exists, so every
		// test sees an operational component.
		String ior = RoleDirectoryStandIn.start(serverOrb, Path.of("stubs/roledirectory.properties"));
		clientOrb = RoleDirectoryStandIn.loopbackOrb();
		// A separate client ORB forces the calls to be marshalled over IIOP, even within one JVM.
		remote = RoleDirectoryHelper.narrow(clientOrb.string_to_object(ior));
		// Resolving the same IOR in the ORB that owns the servant gives a stub that dispatches
		// locally.
		colocated = RoleDirectoryHelper.narrow(serverOrb.string_to_object(ior));
	}

	@AfterAll
	static void stop() {
		clientOrb.destroy();
		serverOrb.destroy();
	}

	/**
	 * Named supplies the labels "remote" and "colocated" in the test report.
	 */
	static Stream<Named<RoleDirectory>> directories() {
		return Stream.of(Named.of("remote", remote), Named.of("colocated", colocated));
	}

	private static String connect(RoleDirectory directory, String uid) throws UserRepositoryErrorEx {
		// This assumes the data file gives each user the password uid + "-pw", so alice signs in
		// with "alice-pw".
		return directory.createConnection(uid, uid + "-pw");
	}

	private static List<String> names(UserRoleStruct[] roles) {
		// The servant's order is kept, so List comparisons also check order. Set.copyOf is used
		// where the order is not fixed.
		return Arrays.stream(roles).map(role -> role.name).toList();
	}

	@Test
	void narrowHandsOutTheCommittedStubOnEachPath() {
		assertInstanceOf(_RoleDirectoryStub.class, remote);
		assertInstanceOf(_RoleDirectoryStub.class, colocated);
		// _is_local separates the two paths that narrow produced: false for the client ORB, true
		// for the servant's own ORB.
		assertFalse(((_RoleDirectoryStub) remote)._is_local());
		assertTrue(((_RoleDirectoryStub) colocated)._is_local());
	}

	@ParameterizedTest
	@MethodSource("directories")
	void componentNameStateAndLiveness(RoleDirectory directory) {
		assertEquals("RoleDirectory", directory.name());
		// assertSame requires the stub to hand back the shared ComponentStates.OPERATIONAL
		// constant, not an equal copy.
		assertSame(ComponentStates.OPERATIONAL, directory.componentState());
		assertTrue(directory.isAlive());
	}

	@ParameterizedTest
	@MethodSource("directories")
	void createConnectionNeedsAKnownUserAndHisPassword(RoleDirectory directory) throws Exception {
		String first = connect(directory, "alice");
		String second = connect(directory, "alice");
		// Each createConnection draws a fresh random UUID, so two connections for one user get
		// different ids.
		assertNotEquals(first, second);
		// Passwords are checked per uid, so bob's password fails for alice.
		assertThrows(UserRepositoryErrorEx.class, () -> directory.createConnection("alice", "bob-pw"));
		directory.releaseConnection(first);
		directory.releaseConnection(second);
	}

	@ParameterizedTest
	@MethodSource("directories")
	void releasedConnectionIsRefusedByEveryCall(RoleDirectory directory) throws Exception {
		String connection = connect(directory, "alice");
		String other = connect(directory, "alice");
		directory.releaseConnection(connection);
		// After release, the id is gone from the servant's connection map, so a second release
		// fails the same lookup as every other call.
		assertThrows(UserRepositoryErrorEx.class, () -> directory.releaseConnection(connection));
		assertThrows(UserRepositoryErrorEx.class, () -> directory.getAllRoles(connection));
		assertThrows(UserRepositoryErrorEx.class, () -> directory.getExplicitUserRoles(connection, "bob"));
		assertThrows(UserRepositoryErrorEx.class, () -> directory.getAllUserRoles(connection, "bob"));
		assertThrows(UserRepositoryErrorEx.class, () -> directory.assignRole(connection, "carol", new UserRole("GUEST")));
		assertThrows(UserRepositoryErrorEx.class, () -> directory.revokeRole(connection, "bob", new UserRole("GUEST")));
		// Releasing one connection leaves the user's other connection usable; it still sees the
		// four roles.
		assertEquals(4, directory.getAllRoles(other).length);
		directory.releaseConnection(other);
	}

	@ParameterizedTest
	@MethodSource("directories")
	void rolesOfTheDirectoryAndOfItsUsers(RoleDirectory directory) throws Exception {
		String connection = connect(directory, "carol");
		assertEquals(Set.of("ADMINISTRATOR", "OPERATOR", "OBSERVER", "GUEST"), Set.copyOf(names(directory.getAllRoles(connection))));
		// Explicit roles keep the order the data file lists them in, so a List comparison is valid
		// here.
		assertEquals(List.of("OPERATOR", "GUEST"), names(directory.getExplicitUserRoles(connection, "bob")));
		// A user with no assignment gets an empty array, not an error.
		assertEquals(List.of(), names(directory.getExplicitUserRoles(connection, "carol")));
		// Alice's result starts with her explicit ADMINISTRATOR role, followed by the roles it
		// includes, in traversal order.
		assertEquals(List.of("ADMINISTRATOR", "OPERATOR", "OBSERVER"), names(directory.getAllUserRoles(connection, "alice")));
		assertEquals(Set.of("OPERATOR", "OBSERVER", "GUEST"), Set.copyOf(names(directory.getAllUserRoles(connection, "bob"))));
		directory.releaseConnection(connection);
	}

	@ParameterizedTest
	@MethodSource("directories")
	void assignAndRevokeRole(RoleDirectory directory) throws Exception {
		String connection = connect(directory, "alice");
		directory.assignRole(connection, "carol", new UserRole("OBSERVER"));
		directory.assignRole(connection, "bob", new UserRole("ADMINISTRATOR"));
		assertEquals(List.of("OBSERVER"), names(directory.getExplicitUserRoles(connection, "carol")));
		// Roles reached twice, through OPERATOR and through ADMINISTRATOR, are listed once.
		assertEquals(Set.of("ADMINISTRATOR", "OPERATOR", "OBSERVER", "GUEST"), Set.copyOf(names(directory.getAllUserRoles(connection, "bob"))));
		// A length of 4 shows that no role appears twice. A role is expanded only the first time
		// it is added.
		assertEquals(4, directory.getAllUserRoles(connection, "bob").length);
		// bob now administers too.
		String bob = connect(directory, "bob");
		directory.revokeRole(bob, "carol", new UserRole("OBSERVER"));
		directory.revokeRole(connection, "bob", new UserRole("ADMINISTRATOR"));
		// Both changes are reverted here, so the shared servant is left as the data file defined
		// it.
		assertEquals(List.of(), names(directory.getAllUserRoles(connection, "carol")));
		assertEquals(List.of("OPERATOR", "GUEST"), names(directory.getExplicitUserRoles(connection, "bob")));
		directory.releaseConnection(bob);
		directory.releaseConnection(connection);
	}

	@ParameterizedTest
	@MethodSource("directories")
	void assignRoleRaisesItsUserExceptions(RoleDirectory directory) throws Exception {
		String admin = connect(directory, "alice");
		String bob = connect(directory, "bob");
		// The permission check runs before the argument checks. Bob is refused even though the
		// arguments are valid.
		assertThrows(PermissionErrorEx.class, () -> directory.assignRole(bob, "carol", new UserRole("GUEST")));
		// An empty uid is rejected as an invalid attribute before the user lookup.
		assertThrows(InvalidAttributeErrorEx.class, () -> directory.assignRole(admin, "", new UserRole("GUEST")));
		assertThrows(InvalidAttributeErrorEx.class, () -> directory.assignRole(admin, "carol", new UserRole("NOBODY")));
		// dave passes the attribute checks but is not a known user.
		assertThrows(ObjectNotFoundErrorEx.class, () -> directory.assignRole(admin, "dave", new UserRole("GUEST")));
		// bob already holds GUEST explicitly, so adding it again is a duplicate.
		assertThrows(DuplicateObjectErrorEx.class, () -> directory.assignRole(admin, "bob", new UserRole("GUEST")));
		directory.releaseConnection(bob);
		// A released connection fails with the base UserRepositoryErrorEx, before any permission
		// check.
		assertThrows(UserRepositoryErrorEx.class, () -> directory.assignRole(bob, "carol", new UserRole("GUEST")));
		// None of the refused calls changed carol's assignments.
		assertEquals(List.of(), names(directory.getExplicitUserRoles(admin, "carol")));
		directory.releaseConnection(admin);
	}

	@ParameterizedTest
	@MethodSource("directories")
	void revokeRoleRaisesItsUserExceptions(RoleDirectory directory) throws Exception {
		String admin = connect(directory, "alice");
		String bob = connect(directory, "bob");
		assertThrows(PermissionErrorEx.class, () -> directory.revokeRole(bob, "alice", new UserRole("ADMINISTRATOR")));
		assertThrows(InvalidAttributeErrorEx.class, () -> directory.revokeRole(admin, "bob", new UserRole("NOBODY")));
		assertThrows(ObjectNotFoundErrorEx.class, () -> directory.revokeRole(admin, "dave", new UserRole("GUEST")));
		directory.releaseConnection(bob);
		assertThrows(UserRepositoryErrorEx.class, () -> directory.revokeRole(bob, "bob", new UserRole("GUEST")));
		// None of the refused revocations changed bob's explicit roles.
		assertEquals(List.of("OPERATOR", "GUEST"), names(directory.getExplicitUserRoles(admin, "bob")));
		directory.releaseConnection(admin);
	}

	@Test
	void colocatedCallerGetsTheServantsExceptionAsThrown() {
		UserRepositoryErrorEx thrown = assertThrows(UserRepositoryErrorEx.class, () -> colocated.createConnection("alice", "wrong"));
		// The message text is composed by the servant's createConnection. The assertion only
		// checks its ending, so any prefix added to the message still passes.
		assertTrue(thrown.getMessage().endsWith("wrong uid or password for alice"), thrown.getMessage());
	}
}
